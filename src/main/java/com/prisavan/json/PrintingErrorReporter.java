/*
 * Error reporter whose reset prints the collected messages to standard output.
 */
package com.prisavan.json;

public class PrintingErrorReporter extends ErrorReporter {
    @Override
    public void reset() {
        System.out.print(output.toString());
    }
}
