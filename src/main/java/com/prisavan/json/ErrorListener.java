package com.prisavan.json;

/**
 * Provides a facility to call a given object back upon a parsing error.
 */
public interface ErrorListener {
    /**
     * Called to reset or flush the listener.
     */
    void reset();

    /**
     * Sets the json currently validated.
     *
     * @param json The json being validated.
     */
    void setSource(String json);

    /**
     * Called when a parsing error occurs.
     *
     * @param expectation A description of the expected value.
     * @param position The position at which the value was expected.
     */
    void error(String expectation, int position);
}
