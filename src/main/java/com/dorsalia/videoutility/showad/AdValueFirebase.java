/*
 * A plain holder for one record of nine text fields. The constructor sets all of them together,
 * and each field has its own getter and setter. No value is checked or converted: counters, flags,
 * ids and timestamps are all kept as strings, so callers must parse them before doing numeric or
 * date logic.
 */
package com.dorsalia.videoutility.showad;

public class AdValueFirebase {

    /**
     * Held as text; for example "3" must be converted with Integer.parseInt before any arithmetic.
     */
    private String act_Counter;
    private String act_Flag;
    private String act_Id;
    private String act_Init;
    private String act_Name;
    /**
     * Timestamps are stored as given, with no format enforced.
     */
    private String createdAt;
    private String discription;
    private String objectId;
    private String updatedAt;

    /**
     * Arguments are assigned in field order. All nine are Strings, so passing two of them in
     * swapped order still compiles and silently stores them in the wrong fields.
     */
    public AdValueFirebase(String act_Counter, String act_Flag, String act_Id, String act_Init, String act_Name, String createdAt, String discription, String objectId, String updatedAt) {
        this.act_Counter = act_Counter;
        this.act_Flag = act_Flag;
        this.act_Id = act_Id;
        this.act_Init = act_Init;
        this.act_Name = act_Name;
        this.createdAt = createdAt;
        this.discription = discription;
        this.objectId = objectId;
        this.updatedAt = updatedAt;
    }

    public String getAct_Counter() {
        return act_Counter;
    }

    /**
     * Setters replace a field without validation, and null is accepted.
     */
    public void setAct_Counter(String act_Counter) {
        this.act_Counter = act_Counter;
    }

    public String getAct_Flag() {
        return act_Flag;
    }

    public void setAct_Flag(String act_Flag) {
        this.act_Flag = act_Flag;
    }

    public String getAct_Id() {
        return act_Id;
    }

    public void setAct_Id(String act_Id) {
        this.act_Id = act_Id;
    }

    public String getAct_Init() {
        return act_Init;
    }

    public void setAct_Init(String act_Init) {
        this.act_Init = act_Init;
    }

    public String getAct_Name() {
        return act_Name;
    }

    public void setAct_Name(String act_Name) {
        this.act_Name = act_Name;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Like the other setters, this overwrites the value with no check.
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
