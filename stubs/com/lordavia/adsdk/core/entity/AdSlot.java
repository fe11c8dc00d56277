/*
 * Stand-in for the maker's ad SDK, which no registry serves: it makes no network call, shows
 * nothing and answers every request as a network that has no ad to give.
 */
package com.lordavia.adsdk.core.entity;

/** An ad unit: its id, its kind and the layout its ad views use. */
public class AdSlot {
    public enum Type { TYPE_XIAOMI_BIG_PIC, TYPE_XIAOMI_SMALL_PIC, TYPE_FACEBOOK_ALL, TYPE_FACEBOOK_SMALL }

    private final String id;
    private final Type type;
    private int layoutId;

    public AdSlot(String id, Type type) {
        this.id = id;
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
