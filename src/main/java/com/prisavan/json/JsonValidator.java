/*
 * Recursive-descent checker of JSON syntax. One cursor walks the text, and each grammar rule
 * advances it past what it accepts. The first fault makes every rule return false, after the
 * listener has been told what was expected and where. The text and cursor are fields, so one
 * instance must not check two strings at once.
 */
package com.prisavan.json;

/**
 * Checks that a string is one well-formed json value; each fault goes to the listener with what
 * was expected and where.
 */
public class JsonValidator {

    private final ErrorListener listener;
    private String text;
    private int pos;

    public JsonValidator(ErrorListener listener) {
        this.listener = listener;
    }

    public boolean validate(String input) {
        // The listener is reset and given the raw input, which may be null; a null input is
        // checked as empty text and fails with "value" at 0.
        listener.reset();
        listener.setSource(input);
        text = input == null ? "" : input;
        pos = 0;
        boolean ok = value();
        if (ok) {
            skipWhitespace();
            if (pos < text.length()) {
                // Example: "01" reads the number 0, and the unread 1 then fails here at position
                // 1.
                return error("end of input");
            }
        }
        return ok;
    }

    /**
     * It returns false so each rule can report and fail in one statement.
     */
    private boolean error(String expectation) {
        listener.error(expectation, pos);
        return false;
    }

    private void skipWhitespace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private boolean value() {
        skipWhitespace();
        if (pos >= text.length()) {
            return error("value");
        }
        char c = text.charAt(pos);
        // The first character picks the rule, and each rule starts with the cursor still on that
        // character.
        switch (c) {
            case '{':
                return object();
            case '[':
                return array();
            case '"':
                return string();
            case 't':
                return literal("true");
            case 'f':
                return literal("false");
            case 'n':
                return literal("null");
            default:
                if (c == '-' || Character.isDigit(c)) {
                    return number();
                }
                return error("value");
        }
    }

    private boolean literal(String word) {
        // Only the word's letters are checked, so "nullx" passes here and fails later with "end of
        // input" or a separator error.
        if (text.startsWith(word, pos)) {
            pos += word.length();
            return true;
        }
        return error(word);
    }

    private boolean object() {
        pos++;
        skipWhitespace();
        if (pos < text.length() && text.charAt(pos) == '}') {
            pos++;
            return true;
        }
        while (true) {
            skipWhitespace();
            // A trailing comma, as in {"a":1,}, fails here because } is not a key.
            if (pos >= text.length() || text.charAt(pos) != '"') {
                return error("string key");
            }
            if (!string()) {
                return false;
            }
            skipWhitespace();
            if (pos >= text.length() || text.charAt(pos) != ':') {
                return error(":");
            }
            pos++;
            if (!value()) {
                return false;
            }
            skipWhitespace();
            if (pos < text.length() && text.charAt(pos) == ',') {
                pos++;
            } else if (pos < text.length() && text.charAt(pos) == '}') {
                pos++;
                return true;
            } else {
                return error(", or }");
            }
        }
    }

    private boolean array() {
        pos++;
        skipWhitespace();
        // An empty array is accepted here, while [1,] fails in value() on the ].
        if (pos < text.length() && text.charAt(pos) == ']') {
            pos++;
            return true;
        }
        while (true) {
            if (!value()) {
                return false;
            }
            skipWhitespace();
            if (pos < text.length() && text.charAt(pos) == ',') {
                pos++;
            } else if (pos < text.length() && text.charAt(pos) == ']') {
                pos++;
                return true;
            } else {
                return error(", or ]");
            }
        }
    }

    private boolean string() {
        // This skips the opening quote; the loop ends at the closing quote or when the text runs
        // out.
        pos++;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (c == '"') {
                pos++;
                return true;
            }
            if (c == '\\') {
                pos++;
                if (pos >= text.length()) {
                    break;
                }
                char e = text.charAt(pos);
                if (e == 'u') {
                    for (int i = 1; i <= 4; i++) {
                        if (pos + i >= text.length() || Character.digit(text.charAt(pos + i), 16) < 0) {
                            pos += i;
                            return error("hex digit");
                        }
                    }
                    // The cursor lands on the last hex digit, and the pos++ below moves past it.
                    pos += 4;
                } else if ("\"\\/bfnrt".indexOf(e) < 0) {
                    return error("escape character");
                }
            } else if (c < 0x20) {
                return error("character");
            }
            pos++;
        }
        // This is reached at the end of the text or after a lone trailing backslash.
        return error("\"");
    }

    private boolean number() {
        if (text.charAt(pos) == '-') {
            pos++;
        }
        // A leading 0 takes no more digits, so "-012" ends the number after -0 and fails on the 1.
        if (pos < text.length() && text.charAt(pos) == '0') {
            pos++;
        } else if (!digits()) {
            return error("digit");
        }
        if (pos < text.length() && text.charAt(pos) == '.') {
            pos++;
            if (!digits()) {
                return error("digit");
            }
        }
        if (pos < text.length() && (text.charAt(pos) == 'e' || text.charAt(pos) == 'E')) {
            pos++;
            // Example: 1.5e+3 is read as 1, .5, e, + and 3, while 1.e3 fails with "digit" after
            // the dot.
            if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                pos++;
            }
            if (!digits()) {
                return error("digit");
            }
        }
        return true;
    }

    private boolean digits() {
        int start = pos;
        while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
            pos++;
        }
        // It is true only if at least one digit was consumed.
        return pos > start;
    }
}
