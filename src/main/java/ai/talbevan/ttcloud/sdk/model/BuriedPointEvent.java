package ai.talbevan.ttcloud.sdk.model;

/**
 * Tracking event posted on the default EventBus: the event name, the article and position it
 * concerns, a JSON "extend" payload and any extra value.
 */
public class BuriedPointEvent {

    public String event;
    public String iid;
    public String position;
    public String extend;
    public String extra;

    public BuriedPointEvent(String event, String iid, String position, String extend, String extra) {
        this.event = event;
        this.iid = iid;
        this.position = position;
        this.extend = extend;
        this.extra = extra;
    }
}
