package com.prisavan.json;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parse state lives in fields, so one instance must not parse two inputs at once. Results are Map,
 * List, String, Boolean, Long, Double, BigInteger, BigDecimal or null.
 */
public class JsonParser2 {

    /**
     * These sentinels are compared by identity so readObject and readArray can detect structural
     * tokens.
     */
    private static final Object END_OBJECT = new Object();
    private static final Object END_ARRAY = new Object();
    private static final Object COLON = new Object();
    private static final Object COMMA = new Object();

    private static Map<Character, Character> ESCAPES = new HashMap<Character, Character>();

    static {
        ESCAPES.put('"', '"');
        ESCAPES.put('\\', '\\');
        ESCAPES.put('/', '/');
        ESCAPES.put('b', '\b');
        ESCAPES.put('f', '\f');
        ESCAPES.put('n', '\n');
        ESCAPES.put('r', '\r');
        ESCAPES.put('t', '\t');
    }

    private StringBuffer buffer = new StringBuffer();
    private CharacterIterator iterator;
    private char current;
    private Object value;

    private char next() {
        current = iterator.next();
        return current;
    }

    private void appendChar(char c) {
        buffer.append(c);
        next();
    }

    private void skipWhitespace() {
        while (Character.isWhitespace(current)) {
            next();
        }
    }

    private Object readValue() {
        skipWhitespace();

        char ch = this.current;
        // The token's first character is consumed here, so every reader starts at the character
        // after it.
        next();

        switch (ch) {
            case '{':
                value = readObject();
                break;
            case '}':
                value = END_OBJECT;
                break;
            case '[':
                value = readArray();
                break;
            case ']':
                value = END_ARRAY;
                break;
            case '"':
                value = readString();
                break;
            case 't':
                // Skips the three characters after 't', the rest of "true".
                next();
                next();
                next();
                value = true;
                break;
            case 'f':
                next();
                next();
                next();
                next();
                value = false;
                break;
            case 'n':
                next();
                next();
                next();
                value = null;
                break;
            case ',':
                value = COMMA;
                break;
            case ':':
                value = COLON;
                break;
            default:
                // Steps back so readNumber sees the first digit or minus sign.
                current = iterator.previous();

                if (Character.isDigit(current) || current == '-') {
                    value = readNumber();
                }
        }

        return value;
    }

    private Object readObject() {
        // Keep on reading key/value pairs until we get a "}" (END_OBJECT)
        Map<Object, Object> test = new HashMap<Object, Object>();
        // The first key; for "{}" this is END_OBJECT and the loop never runs.
        Object key = readValue();

        // Tests the shared value field, which holds the last token readValue produced, not the
        // return value.
        while (value != END_OBJECT) {
            // Consumes the colon between key and value.
            readValue();

            if (value != END_OBJECT) {
                Object objectValue = readValue();

                test.put(key, objectValue);

                // Skip the COMMA
                if (readValue() == COMMA) {
                    key = readValue();
                }
            }
        }

        return test;
    }

    private Object readArray() {
        List<Object> arrayValue = new ArrayList<Object>();

        // Keep on reading values until we get an "]" (END_ARRAY)
        Object itemValue = readValue();

        while (value != END_ARRAY) {
            arrayValue.add(itemValue);

            // Skip the COMMA
            if (readValue() == COMMA) {
                itemValue = readValue();
            }
        }

        return arrayValue;
    }

    /**
     * Reads a numerical result from the current position in the reader.
     *
     * @return Double or BigDecimal for fractional or exponent numbers, Long or BigInteger otherwise.
     */
    private Object readNumber() {
        buffer.setLength(0);

        boolean isDouble = false;

        // Leading dash…
        if (current == '-') {
            appendCurrent();
        }

        // count covers integer and fraction digits only; the sign and exponent digits are
        // excluded.
        int count = readDigits();

        // Decimal places…
        if (current == '.') {
            isDouble = true;
            appendCurrent();
            count += readDigits();
        }

        // Exponent…
        if (current == 'e' || current == 'E') {
            isDouble = true;
            appendCurrent();

            if (current == '+' || current == '-') {
                appendCurrent();
            }

            readDigits();
        }

        String s = buffer.toString();
        // The digit limits keep results within range: Long max has 19 digits, so 18 digits always
        // fit, while "12345678901234567890" (20 digits) becomes a BigInteger. Fractions with 17 or
        // more digits become BigDecimal.
        return isDouble ?
                (count < 17) ? Double.valueOf(s) : new BigDecimal(s) :
                (count < 19) ? Long.valueOf(s) : new BigInteger(s);
    }

    private int readDigits() {
        int count = 0;
        while (Character.isDigit(current)) {
            appendCurrent();
            count++;
        }
        return count;
    }

    private Object readString() {
        buffer.setLength(0);
        // Stops at the closing quote, which the next() after the loop consumes.
        while (current != '"') {
            if (current == '\\') {
                next();
                if (current == 'u') {
                    // readHexChar leaves current on the last hex digit, so appendChar advances
                    // past it.
                    appendChar(readHexChar());
                } else {
                    Object t = ESCAPES.get(current);

                    // An escape not in the table appends nothing here; the next pass then appends
                    // the letter itself, so \x yields x.
                    if (t != null) {
                        appendChar((Character) t);
                    }
                }
            } else {
                appendCurrent();
            }
        }
        next();
        return buffer.toString();
    }

    private void appendCurrent() {
        appendChar(current);
    }

    private char readHexChar() {
        int hex = 0;

        // Reads exactly four characters after 'u'. "0041" builds ((0*16+0)*16+4)*16+1 = 65, which
        // is 'A'.
        for (int i = 0; i < 4; i++) {
            switch (next()) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    hex <<= 4;
                    hex += current - '0';
                    break;
                case 'A':
                case 'B':
                case 'C':
                case 'D':
                case 'E':
                case 'F':
                    hex <<= 4;
                    hex += current - 'A' + 10;
                    break;
                case 'a':
                case 'b':
                case 'c':
                case 'd':
                case 'e':
                case 'f':
                    hex <<= 4;
                    hex += current - 'a' + 10;
                    break;
                default:
                    break;
            }
        }
        // Four hex digits fit in 16 bits, so the cast loses nothing.
        return (char) hex;
    }

    /**
     * Parses the given string.
     *
     * @param input The string to be parsed.
     * @return The parsed object for this string.
     * @see parse(java.text.CharacterIterator, int)
     */
    public Object parse(String input) {
        return parse(new StringCharacterIterator(input), 0);
    }

    /**
     * Parses the given iterator.
     * <p/>
     * <ul>
     * <li>If you want to start the parsing from the beginning of the <tt>iterator</tt>,
     * use 0 as the value for the <tt>iteratorType</tt> parameter,</li>
     * <li>If you want to start the parsing at the current position of the <tt>iterator</tt>,
     * use 1 as the value for the <tt>iteratorType</tt> parameter,</li>
     * <li>If you want to start the parsing after the current position of the <tt>iterator</tt>,
     * use 2 as the value for the <tt>iteratorType</tt> parameter.</li>
     * </ul>
     *
     * @param iterator     Iterator of the object to be parsed.
     * @param iteratorType The type of the iterator.
     * @return The parsed object.
     * @see parse(String)
     */
    public Object parse(CharacterIterator iterator, int iteratorType) {
        this.iterator = iterator;

        // 0 restarts at the beginning, 1 keeps the current position, and 2 skips one character.
        switch (iteratorType) {
            case 0:
                current = this.iterator.first();
                break;
            case 1:
                current = this.iterator.current();
                break;
            case 2:
                current = this.iterator.next();
                break;
            default:
                break;
        }

        return readValue();
    }
}
