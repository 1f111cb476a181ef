/*
 * Lets a model return an int type worked out with a HomeTypeFactory.
 */
package alrelio.android.consumer.home;

public interface Typeable {
    int type(HomeTypeFactory typeFactory);
}
