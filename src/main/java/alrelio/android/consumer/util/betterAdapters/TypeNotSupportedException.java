/*
 * Unchecked exception whose only public means of creation is the static create factory, which
 * carries a message.
 */
package alrelio.android.consumer.util.betterAdapters;

public class TypeNotSupportedException extends RuntimeException {

    private TypeNotSupportedException(String message) {
        super(message);
    }

    public static TypeNotSupportedException create(final String message) {
        return new TypeNotSupportedException(message);
    }
}
