/*
 * Runs a JsonValidator first and returns the shared INVALID marker instead of parsing when
 * validation fails. Errors go to the listener.
 */
package com.prisavan.json;

/**
 * Validates the input json before parsing it.
 */
public class ValidatingJsonParser extends JsonParser2 {
    public static final Object INVALID = new Object();

    private JsonValidator validator;

    public ValidatingJsonParser() {
        this(new PrintingErrorReporter());
    }

    public ValidatingJsonParser(ErrorListener listener) {
        this(new JsonValidator(listener));
    }

    public ValidatingJsonParser(JsonValidator validator) {
        this.validator = validator;
    }

    @Override
    public Object parse(String input) {
        // Only this overload validates; the inherited iterator overload parses unchecked.
        if (!validator.validate(input)) {
            return INVALID;
        }
        return super.parse(input);
    }
}
