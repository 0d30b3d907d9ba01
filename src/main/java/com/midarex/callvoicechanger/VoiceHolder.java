package com.midarex.callvoicechanger;

/**
 * Process-wide singleton that passes pending save data and the current id to StorePhoneData.
 */
public class VoiceHolder {

    private static final VoiceHolder instance = new VoiceHolder();
    private int currentId = 0;
    String pendingName;
    int pendingValue;

    private VoiceHolder() {

    }

    public static VoiceHolder getInstance() {
        return instance;
    }

    /**
     * The lists it receives are dropped, because this method has an empty body.
     */
    public void setSavedList(String[] sNames, int[] sValues) {

    }

    /**
     * Nothing shown ever changes this from 0.
     */
    public int getCurrentId() {
        return currentId;
    }

    public void setPending(String name, int value) {
        pendingName = name;
        pendingValue = value;
    }


    public String getPendingName() {
        return pendingName;
    }

    public int getPendingValue() {
        return pendingValue;
    }

}
