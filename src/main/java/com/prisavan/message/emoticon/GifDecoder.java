/*
 * Decodes a GIF stream into a list of full-screen ARGB_4444 bitmaps, each paired with its delay.
 * decode() resets state and reads the header, the logical screen and any global color table.
 * readContents() then walks the blocks in stream order. A graphic control extension sets the
 * disposal, transparency and delay for the next image. readFrame() picks a color table,
 * decodeLzw() expands the pixel indexes, and composeFrame() paints them over the previous frame.
 * saveFrameState() copies the frame's geometry and disposal into the last* fields that the
 * following composeFrame() reads, so frames only make sense when decoded in order. Errors go into
 * status rather than being thrown, and readContents stops as soon as status is nonzero.
 */
package com.prisavan.message.emoticon;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;

/**
 * Gif解码类
 */
public class GifDecoder {

    /**
     * Buffer for the current data sub-block; a length byte can be at most 255, so 256 bytes always
     * fits one sub-block.
     */
    protected byte[] block;
    /**
     * Length byte of the last sub-block read; zero or less ends the skipBlocks and
     * readNetscapeExtension loops.
     */
    protected int blockSize = 0;
    /**
     * Delay in milliseconds from the latest graphic control extension; the next frame uses it, and
     * saveFrameState clears it.
     */
    protected int delay;
    protected int disposalMethod = 0;
    /**
     * Decoded frames in stream order; getFrame, getFrameDelay and nextFrame all index into it.
     */
    protected Vector<GifFrame> frames;
    protected int frameCount;
    protected int frameHeight;
    protected int frameWidth;
    protected int frameX;
    protected int frameY;
    protected boolean hasGlobalColorTable;
    protected boolean hasLocalColorTable;
    protected boolean interlaced;
    protected InputStream input;
    protected boolean transparent;
    protected Bitmap currentFrame;
    protected Bitmap previousBitmap;
    protected int backgroundColor;
    protected int lastBackgroundColor;
    protected int backgroundColorIndex;
    protected int loopCount;
    protected int screenWidth;
    protected int screenHeight;
    /**
     * LZW dictionary: for each code, the code of its prefix string and its final byte, so a string
     * is rebuilt by walking prefixes back to a root.
     */
    protected short[] prefixes;
    protected byte[] suffixes;
    /**
     * One slot larger than the 4096-entry dictionary, so the longest chain plus the extra first
     * byte of the code-not-yet-defined case still fits.
     */
    protected byte[] pixelStack;
    /**
     * Color indexes of the current frame, frameWidth per row, kept in stream order even when the
     * frame is interlaced.
     */
    protected byte[] pixels;
    /**
     * 0 while decoding succeeds, 1 for a format or read error, 2 when decode is given no stream.
     */
    protected int status;
    /**
     * Position used by nextFrame; it starts at 0, so the first nextFrame call returns frame 1.
     */
    protected int currentIndex;
    protected int globalColorTableSize;
    protected int localColorTableSize;
    protected int[] globalColorTable;
    protected int[] localColorTable;
    /**
     * The table that composeFrame looks indexes up in: the local table when the frame has one,
     * otherwise the global table.
     */
    protected int[] activeColorTable;
    protected int pixelAspectRatio;
    protected int lastDisposalMethod;
    /**
     * Palette index that readFrame temporarily maps to 0 while a transparent frame is composed.
     */
    protected int transparentIndex;
    protected int lastFrameX;
    protected int lastFrameY;
    protected int lastFrameWidth;
    protected int lastFrameHeight;

    public GifDecoder() {
        this.lastDisposalMethod = 0;
        this.transparent = false;
        this.delay = 0;
        // One loop until a looping application extension supplies its own count.
        this.loopCount = 1;
        this.currentIndex = 0;
        this.block = new byte[256];
    }

    public int getFrameCount() {
        return this.frameCount;
    }

    public int getFrameDelay(int n) {
        // Stores into the shared delay field too, and leaves -1 there when n is out of range.
        this.delay = -1;
        if (n >= 0 && n < this.frameCount) {
            this.delay = this.frames.elementAt(n).delay;
        }
        return this.delay;
    }

    /**
     * Returns the final status, so 0 means every frame up to the trailer was decoded.
     */
    public int decode(final InputStream input) {
        this.reset();
        if (input != null) {
            this.input = input;
            this.readHeader();
            if (!this.hasError()) {
                this.readContents();
                if (this.frameCount < 0) {
                    this.status = 1;
                }
            }
        } else {
            this.status = 2;
        }
        try {
            input.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return this.status;
    }

    public Bitmap getFirstFrame() {
        return this.getFrame(0);
    }

    /**
     * Returns the stored bitmap itself; null outside 0..frameCount-1.
     */
    public Bitmap getFrame(final int n) {
        if (n >= 0 && n < this.frameCount) {
            return this.frames.elementAt(n).bitmap;
        }
        return null;
    }

    /**
     * Builds a full-screen pixel buffer. It starts from the previous bitmap when the last disposal
     * is nonzero, clears the last frame's rectangle when that disposal was 2, then paints the
     * current frame's non-transparent pixels at frameX/frameY. The result replaces currentFrame.
     */
    protected void composeFrame() {
        // The buffer starts all zero, which is fully transparent, so any area not covered by a
        // base bitmap or this frame stays transparent.
        final int[] dest = new int[this.screenWidth * this.screenHeight];
        if (this.lastDisposalMethod > 0) {
            if (this.lastDisposalMethod == 3) {
                int previousIndex;
                // frameCount already counts the current frame here. When the 4th frame is
                // composed, frameCount is 4, previousIndex is 2, and the base is frames[1], the
                // frame before the one being disposed.
                if ((previousIndex = this.frameCount - 2) > 0) {
                    this.previousBitmap = this.getFrame(previousIndex - 1);
                } else {
                    this.previousBitmap = null;
                }
            }
            if (this.previousBitmap != null) {
                this.previousBitmap.getPixels(dest, 0, this.screenWidth, 0, 0, this.screenWidth, this.screenHeight);
                if (this.lastDisposalMethod == 2) {
                    int lastBackgroundColor;
                    if (!this.transparent) {
                        lastBackgroundColor = this.lastBackgroundColor;
                    } else {
                        lastBackgroundColor = 0;
                    }
                    if (this.lastFrameX < this.screenWidth) {
                        for (int i = 0; i < this.lastFrameHeight; ++i) {
                            final int lastRow = this.lastFrameY + i;
                            if (lastRow >= this.screenHeight) {
                                break;
                            }
                            final int lastRowStart = lastRow * this.screenWidth;
                            // Clips the cleared run to the screen width; rows past screenHeight
                            // are cut off by the break above.
                            for (int start = lastRowStart + this.lastFrameX, end = lastRowStart + Math.min(this.lastFrameX + this.lastFrameWidth, this.screenWidth); start < end; ++start) {
                                dest[start] = lastBackgroundColor;
                            }
                        }
                    }
                }
            }
        }
        // 隔行扫描的遍数、步长和当前行
        int pass = 1;
        int inc = 8;
        int iline = 0;
        for (int j = 0; j < this.frameHeight; ++j) {
            int line = j;
            if (this.interlaced) {
                if (iline >= this.frameHeight) {
                    ++pass;
                    switch (pass) {
                        case 2: {
                            iline = 4;
                            break;
                        }
                        case 3: {
                            inc = 4;
                            iline = 2;
                            break;
                        }
                        case 4: {
                            inc = 2;
                            iline = 1;
                            break;
                        }
                    }
                }
                line = iline;
                iline += inc;
            }
            final int row = line + this.frameY;
            if (row < this.screenHeight && this.frameX < this.screenWidth) {
                final int rowStart = this.screenWidth * row;
                int dx = rowStart + this.frameX;
                int dlim = rowStart + Math.min(this.frameX + this.frameWidth, this.screenWidth);
                // The source is read at stream row j, while the destination uses the deinterlaced
                // line.
                int sx = j * this.frameWidth;
                while (dx < dlim) {
                    final int index = this.pixels[sx++] & 0xFF;
                    final int color = this.activeColorTable[index];
                    // Zero comes from the transparent index, which readFrame zeroed, and from
                    // table slots past the palette's colors; both leave the underlying pixel
                    // visible.
                    if (color != 0) {
                        dest[dx] = color;
                    }
                    ++dx;
                }
            }
        }
        this.currentFrame = Bitmap.createBitmap(dest, this.screenWidth, this.screenHeight, Bitmap.Config.ARGB_4444);
    }

    /**
     * Reads ncolors RGB triples, looping because read may return fewer bytes than asked. On a
     * short read it sets status 1 and returns null. Otherwise it returns a 256-slot table of
     * opaque colors; for example, bytes 0x12 0x34 0x56 become 0xFF123456.
     */
    protected int[] readColorTable(final int ncolors) {
        final int nbytes = ncolors * 3;
        int[] table = null;
        final byte[] colorBytes = new byte[nbytes];
        int read = 0;
        try {
            while (read < nbytes) {
                final int count = this.input.read(colorBytes, read, nbytes - read);
                if (count == -1) {
                    break;
                }
                read += count;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            read = 0;
        }
        if (read < nbytes) {
            this.status = 1;
        } else {
            // 256 slots, so any byte-sized pixel index stays in range; unused slots remain 0.
            table = new int[256];
            int pos = 0;
            for (int i = 0; i < ncolors; ++i) {
                final int red = colorBytes[pos++] & 0xFF;
                final int green = colorBytes[pos++] & 0xFF;
                final int blue = colorBytes[pos++] & 0xFF;
                table[i] = (0xFF000000 | red << 16 | green << 8 | blue);
            }
        }
        return table;
    }

    public Bitmap nextFrame() {
        // Advances before returning and wraps to 0 after the last frame, so repeated calls cycle
        // through the animation.
        ++this.currentIndex;
        if (this.currentIndex > this.frames.size() - 1) {
            this.currentIndex = 0;
        }
        return this.frames.elementAt(this.currentIndex).bitmap;
    }

    /**
     * Decodes variable-width LZW codes packed least-significant-bit first across data sub-blocks.
     * Each code's string is expanded onto pixelStack in reverse, and one pixel is popped per loop
     * iteration. If the data ends early, the remaining pixels are filled with index 0.
     */
    protected void decodeLzw() {
        final int npix = this.frameWidth * this.frameHeight;
        if (this.pixels == null || this.pixels.length < npix) {
            this.pixels = new byte[npix];
        }
        if (this.prefixes == null) {
            this.prefixes = new short[4096];
        }
        if (this.suffixes == null) {
            this.suffixes = new byte[4096];
        }
        if (this.pixelStack == null) {
            this.pixelStack = new byte[4097];
        }
        final int dataSize = this.readByte();
        // The minimum code size plus one must fit the 12-bit code limit used by the 4096-entry
        // tables.
        if (dataSize < 0 || dataSize > 11) {
            this.status = 1;
            return;
        }
        // For dataSize 8: clear is 256, end-of-information is 257, the first free code is 258, and
        // codes start at 9 bits with mask 511.
        final int clear = 1 << dataSize;
        final int endOfInformation = clear + 1;
        int available = clear + 2;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        // Root codes stand for the single byte equal to themselves.
        for (int code = 0; code < clear; ++code) {
            this.prefixes[code] = 0;
            this.suffixes[code] = (byte) code;
        }
        int pixelIndex = 0;
        int top = 0;
        int first = 0;
        int datum = 0;
        int decoded = 0;
        int count = 0;
        int bits = 0;
        int oldCode = -1;
        int blockIndex = 0;
        while (decoded < npix) {
            int code;
            // A read happens only when the stack is empty; otherwise the else branch pops an
            // already expanded pixel.
            if (top == 0) {
                if (bits < codeSize) {
                    // 位数不足一个编码时继续读取数据
                    if (count == 0) {
                        count = this.readBlock();
                        if (count <= 0) {
                            break;
                        }
                        blockIndex = 0;
                    }
                    // New bytes go above the bits already held, matching GIF's low-bit-first
                    // packing.
                    datum += (this.block[blockIndex] & 0xFF) << bits;
                    bits += 8;
                    ++blockIndex;
                    --count;
                    continue;
                }
                code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                // A code above available refers to an entry not yet defined; only available itself
                // is allowed, as the code-not-yet-defined case.
                if (code > available || code == endOfInformation) {
                    break;
                }
                // A clear code restarts the dictionary at its initial width without touching the
                // pixels already written.
                if (code == clear) {
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                // The first code after a clear is a root, so it is output directly and adds no
                // dictionary entry.
                if (oldCode == -1) {
                    this.pixelStack[top++] = this.suffixes[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int stackTop;
                int current;
                // This code is not in the table yet, so its string is oldCode's string followed by
                // the first byte of that string.
                if (code == available) {
                    this.pixelStack[top] = (byte) first;
                    stackTop = top + 1;
                    current = oldCode;
                } else {
                    stackTop = top;
                    current = code;
                }
                // Pushes suffixes while walking prefix links until a root code is reached, leaving
                // the string's first byte in current.
                while (current > clear) {
                    this.pixelStack[stackTop] = this.suffixes[current];
                    current = this.prefixes[current];
                    ++stackTop;
                }
                first = this.suffixes[current] & 0xFF;
                // Once 4096 entries exist, no new entry can be added and decoding stops here.
                if (available >= 4096) {
                    break;
                }
                this.pixelStack[stackTop] = (byte) first;
                top = stackTop + 1;
                // The new entry is the previous string extended by the first byte of the current
                // string.
                this.prefixes[available] = (short) oldCode;
                this.suffixes[available] = (byte) first;
                ++available;
                // The width grows when available reaches the next power of two. At 9 bits the mask
                // is 511; when available hits 512, codeSize becomes 10 and the mask 511+512 =
                // 1023.
                if ((available & codeMask) == 0 && available < 4096) {
                    ++codeSize;
                    codeMask += available;
                }
            } else {
                // Popping a queued pixel must not change oldCode, so the assignment after the pop
                // writes the same value back.
                code = oldCode;
            }
            --top;
            this.pixels[pixelIndex] = this.pixelStack[top];
            ++decoded;
            ++pixelIndex;
            oldCode = code;
        }
        // Pads the rest of the frame with index 0 when the data ran out or decoding stopped early.
        for (; pixelIndex < npix; ++pixelIndex) {
            this.pixels[pixelIndex] = 0;
        }
    }

    protected boolean hasError() {
        return this.status != 0;
    }

    public void reset() {
        this.status = 0;
        this.frameCount = 0;
        this.frames = new Vector<GifFrame>();
        this.globalColorTable = null;
        this.localColorTable = null;
    }

    /**
     * Gives -1 at the end of the stream, as InputStream.read does, and 0 with status 1 when read
     * throws.
     */
    protected int readByte() {
        int read;
        try {
            read = this.input.read();
        } catch (Exception ex) {
            read = 0;
            this.status = 1;
        }
        return read;
    }

    /**
     * Reads one length byte, then that many data bytes into block, looping over partial reads. A
     * short block sets status 1. It returns the byte count, so the terminator or the end of the
     * stream both give 0.
     */
    protected int readBlock() {
        this.blockSize = this.readByte();
        int total = 0;
        if (this.blockSize > 0) {
            try {
                while (total < this.blockSize) {
                    final int count = this.input.read(this.block, total, this.blockSize - total);
                    if (count == -1) {
                        break;
                    }
                    total += count;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (total < this.blockSize) {
                this.status = 1;
            }
        }
        return total;
    }

    protected void readContents() {
        boolean done = false;
        // The byte introduces the next block: 0x21 (33) an extension, 0x2C (44) an image, 0x3B
        // (59) the trailer. End of stream reads as -1, falls to the default case and sets status
        // 1.
        while (!done && !this.hasError()) {
            final int code = this.readByte();
            switch (code) {
                case 33: {
                    switch (this.readByte()) {
                        // An application extension names itself in its first 11 bytes; only the
                        // looping identifier below is parsed, and others are skipped.
                        case 255:
                            this.readBlock();
                            String str = "";
                            for (int i = 0; i < 11; ++i) {
                                str += (char) this.block[i];
                            }
                            if (str.equals("NETSCAPE2.0")) {
                                this.readNetscapeExtension();
                                break;
                            }
                            this.skipBlocks();
                            break;
                        case 249:
                            this.readGraphicControl();
                            break;
                        default:
                            this.skipBlocks();
                            break;
                    }
                    break;
                }
                case 44: {
                    this.readFrame();
                    break;
                }
                case 59: {
                    done = true;
                    break;
                }
                // Stray zero bytes between blocks are ignored.
                case 0: {
                    break;
                }
                default: {
                    this.status = 1;
                    break;
                }
            }
        }
    }

    /**
     * Skips the block-size byte. Disposal comes from bits 2-4 of the packed byte and the
     * transparency flag from bit 0. A disposal of 0 is treated as 1, which makes the next frame
     * build on the previous bitmap. The delay is stored in hundredths of a second, so 5 becomes 50
     * ms. The final read consumes the block terminator.
     */
    protected void readGraphicControl() {
        this.readByte();
        final int packed = this.readByte();
        this.disposalMethod = ((packed & 0x1C) >> 2);
        if (this.disposalMethod == 0) {
            this.disposalMethod = 1;
        }
        this.transparent = ((packed & 0x1) != 0x0);
        this.delay = this.readShort() * 10;
        this.transparentIndex = this.readByte();
        this.readByte();
    }

    /**
     * Reads the six-byte signature and version but checks only the "GIF" prefix.
     */
    protected void readHeader() {
        String str = "";
        for (int i = 0; i < 6; ++i) {
            str += (char) this.readByte();
        }
        if (!str.startsWith("GIF")) {
            this.status = 1;
        } else {
            this.readLogicalScreen();
            if (!this.hasGlobalColorTable || this.hasError()) {
                return;
            }
            this.globalColorTable = this.readColorTable(this.globalColorTableSize);
            // backgroundColor is taken from the global table only when the index falls inside it.
            if (this.globalColorTable != null && this.backgroundColorIndex >= 0
                    && this.backgroundColorIndex < this.globalColorTable.length) {
                this.backgroundColor = this.globalColorTable[this.backgroundColorIndex];
            }
        }
    }

    protected void readFrame() {
        int savedColor = 0;
        this.frameX = this.readShort();
        this.frameY = this.readShort();
        this.frameWidth = this.readShort();
        this.frameHeight = this.readShort();
        // readShort returns -1 when the stream ends, so negative values catch a truncated image
        // descriptor.
        if (this.frameX < 0 || this.frameY < 0 || this.frameWidth < 0 || this.frameHeight < 0
                || (long) this.frameWidth * this.frameHeight > Integer.MAX_VALUE) {
            this.status = 1;
            return;
        }
        final int packed = this.readByte();
        this.hasLocalColorTable = ((packed & 0x80) != 0x0);
        this.interlaced = ((packed & 0x40) != 0x0);
        // The low three bits n give 2 << n colors: 0 gives 2, 7 gives 256.
        this.localColorTableSize = 2 << (packed & 0x7);
        if (this.hasLocalColorTable) {
            this.activeColorTable = (this.localColorTable = this.readColorTable(this.localColorTableSize));
        } else {
            this.activeColorTable = this.globalColorTable;
            // Without a local table, a background index equal to the transparent index makes the
            // background transparent.
            if (this.backgroundColorIndex == this.transparentIndex) {
                this.backgroundColor = 0;
            }
        }
        if (this.activeColorTable == null) {
            this.status = 1;
        }
        // Transparency works by zeroing that palette slot for the duration of composeFrame; the
        // slot is restored afterwards so the global table is unchanged for later frames.
        final boolean hasTransparency = this.transparent && !this.hasError()
                && this.transparentIndex >= 0 && this.transparentIndex < this.activeColorTable.length;
        if (hasTransparency) {
            savedColor = this.activeColorTable[this.transparentIndex];
            this.activeColorTable[this.transparentIndex] = 0;
        }
        if (!this.hasError()) {
            this.decodeLzw();
            this.skipBlocks();
            if (!this.hasError()) {
                // Counted before composeFrame, which relies on the new count when looking up the
                // base for disposal 3.
                ++this.frameCount;
                this.currentFrame = Bitmap.createBitmap(this.screenWidth, this.screenHeight, Bitmap.Config.ARGB_4444);
                this.composeFrame();
                this.frames.addElement(new GifFrame(this, this.currentFrame, this.delay));
                if (hasTransparency) {
                    this.activeColorTable[this.transparentIndex] = savedColor;
                }
                // Has to come after composeFrame, which reads the last* fields for the frame
                // before this one.
                this.saveFrameState();
            }
        }
    }

    /**
     * Screen size comes first, then the packed byte: bit 7 says whether a global color table
     * follows, and the low 3 bits give its size.
     */
    protected void readLogicalScreen() {
        this.screenWidth = this.readShort();
        this.screenHeight = this.readShort();
        if (this.screenWidth <= 0 || this.screenHeight <= 0
                || (long) this.screenWidth * this.screenHeight > Integer.MAX_VALUE) {
            this.status = 1;
        }
        final int packed = this.readByte();
        this.hasGlobalColorTable = ((packed & 0x80) != 0x0);
        this.globalColorTableSize = 2 << (packed & 0x7);
        this.backgroundColorIndex = this.readByte();
        this.pixelAspectRatio = this.readByte();
    }

    /**
     * Reads sub-blocks up to the terminator. One whose first byte is 1 carries a little-endian
     * loop count in the next two bytes.
     */
    protected void readNetscapeExtension() {
        do {
            this.readBlock();
            if (this.block[0] == 1) {
                this.loopCount = ((this.block[1] & 0xFF) | (this.block[2] & 0xFF) << 8);
            }
        } while (this.blockSize > 0 && !this.hasError());
    }

    protected int readShort() {
        // Little-endian: bytes 0x2C 0x01 give 0x012C = 300.
        return this.readByte() | this.readByte() << 8;
    }

    /**
     * Copies this frame's geometry, disposal, bitmap and background color for the next
     * composeFrame, then clears the per-frame extension values, so a frame without its own graphic
     * control block gets no delay or transparency.
     */
    protected void saveFrameState() {
        this.lastDisposalMethod = this.disposalMethod;
        this.lastFrameX = this.frameX;
        this.lastFrameY = this.frameY;
        this.lastFrameWidth = this.frameWidth;
        this.lastFrameHeight = this.frameHeight;
        this.previousBitmap = this.currentFrame;
        this.lastBackgroundColor = this.backgroundColor;
        this.disposalMethod = 0;
        this.transparent = false;
        this.delay = 0;
        this.localColorTable = null;
    }

    protected void skipBlocks() {
        // Consumes sub-blocks until a zero length, the end of the stream, or an error.
        do {
            this.readBlock();
        } while (this.blockSize > 0 && !this.hasError());
    }
}
