/*
 * Appends each string packet to a shared builder as its char length, a colon and the text, so
 * "5hi" becomes "3:5hi".
 */
package app.parser;

public final class StringPayloadWriter implements EngineIoParser.Callback {
    public final StringBuilder builder;

    public StringPayloadWriter(StringBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void call(Object obj) {
        StringBuilder builder = this.builder;
        String str = (String) obj;
        builder.append(str.length() + ":" + str);
    }
}
