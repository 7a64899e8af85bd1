/*
 * Empty event type with no fields; receivers can act only on its type.
 */
package ai.mychannel.android.phone.bean.eventbus;

public class MyChannelEvent {
}
