/*
 * Collects parse errors as text in a StringBuffer. setSource stores the input and clears the
 * buffer. Each error appends an "expected … at column N" line, the input, and a caret under column
 * N.
 */
package com.prisavan.json;

public class ErrorReporter implements ErrorListener {

    private String input;
    protected StringBuffer output;

    public ErrorReporter() {
        this(new StringBuffer());
    }

    public ErrorReporter(StringBuffer output) {
        this.output = output;
    }

    private void indent(int count, StringBuffer sb) {
        for (int i = 0; i < count; i++) {
            sb.append(' ');
        }
    }

    @Override
    public void reset() {
        // Do nothing...
    }

    @Override
    public void setSource(String json) {
        input = json;
        output.setLength(0);
    }

    @Override
    public void error(String expectation, int position) {
        output.append("expected ").append(expectation).append(" at column ").append(position).append("\n");
        output.append(input).append("\n");
        // Columns are 1-based: position 5 gives 4 spaces, putting the caret under the fifth
        // character.
        indent(position - 1, output);
        output.append("^");
    }
}
