/*
 * Error reporter that keeps ErrorReporter's message format unchanged.
 */
package com.prisavan.json;

public class SimpleErrorReporter extends ErrorReporter {
    @Override
    public void error(String expectation, int position) {
        super.error(expectation, position);
    }
}
