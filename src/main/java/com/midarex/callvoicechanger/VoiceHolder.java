/*
 * One eagerly created, process-wide holder that passes voice data between screens and
 * StorePhoneData: a pending name and value to save, the id to delete, and the last loaded list.
 */
package com.midarex.callvoicechanger;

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

    String[] savedNames;
    int[] savedValues;

    /**
     * Keeps the filled slots that StorePhoneData loaded, in slot order.
     */
    public void setSavedList(String[] sNames, int[] sValues) {
        // Keeps the given array references as they are; it makes no copies.
        savedNames = sNames;
        savedValues = sValues;
    }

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
