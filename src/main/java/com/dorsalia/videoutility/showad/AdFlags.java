/*
 * Holds public static strings used as preference or configuration keys for ad, purchase, rating
 * and version settings. Code reads these through the value string, not the field name. Every value
 * equals its field name except FacebookPreview, whose value is "FaceboookPreview". The fields are
 * not final, so they are not compile-time constants and cannot be used as switch case labels.
 */
package com.dorsalia.videoutility.showad;

public class AdFlags {

    /**
     * Each value below is the exact key text, so changing a value changes which stored entry is
     * read, while renaming a field does not.
     */
    public static String Local = "Local";

    public static String FirebaseRepeate = "FirebaseRepeate";
    public static String appVersionflagSetUnset = "appVersionflagSetUnset";
    public static String appVersionPrev = "appVersionPrev";
    public static String appVersionNew = "appVersionNew";
    /**
     * Same text as the purchase key in og_FFmpegSettings. Fragment_Rotated reads it through
     * AdSettingsGoogle.getPreferencesCustom with "InApp" as the last argument, and ads are skipped
     * when AdSettingsGoogle.toBoolean of that result is true.
     */
    public static String purchaseFlag = "purchaseFlag";
    public static String userType = "userType";

    /**
     * Counter keys; the values stored under them are handled by code elsewhere.
     */
    public static String PurchageAppCounter = "PurchageAppCounter";
    public static String PurchageParseCounter = "PurchageParseCounter";

    public static String InappAleart_Flag_show_never = "InappAleart_Flag_show_never";
    public static String Inapp_counter = "Inapp_counter";
    public static String Rating_InappCounter = "Rating_InappCounter";

    public static String FullScreen_App_OnlyOnce = "FullScreen_App_OnlyOnce";
    public static String FullScreen_Init_ParseCounter = "FullScreen_Init_ParseCounter";
    public static String FullScreen_ParseCounter = "FullScreen_ParseCounter";
    public static String FullScreen_Init_AppCounter = "FullScreen_Init_AppCounter";
    public static String FullScreen_AppCounter = "FullScreen_AppCounter";

    public static String FacebookinsidebucketMultiAddTrueFAlse = "FacebookinsidebucketMultiAddTrueFAlse";

    /**
     * Keys for on/off switches and time values, grouped by their name prefix.
     */
    public static String QueryFlag_ON_OFF = "QueryFlag_ON_OFF";
    public static String QueryFlag_Time = "QueryFlag_Time";
    public static String QueryFlag_FireTme = "QueryFlag_FireTme";
    public static String Banner_Flag_ON_OFF = "Banner_Flag_ON_OFF";
    public static String Banner_Init_Parse = "Banner_Init_Parse";
    public static String Banner_Init_App = "Banner_Init_App";

    public static String Purchage_Feature_flag_ON_OFF = "Purchage_Feature_flag_ON_OFF";
    public static String InappAleart_Flag_ON_OFF = "InappAleart_Flag_ON_OFF";
    public static String InappAleart_ParseCounter = "InappAleart_ParseCounter";
    public static String RatingAleart_Flag_show_never = "RatingAleart_Flag_show_never";
    public static String RatingAleart_Flag_ON_OFF = "RatingAleart_Flag_ON_OFF";
    public static String RatingAleart_ParseCounter = "RatingAleart_ParseCounter";

    public static String FullScreen_Flag_ON_OFF = "FullScreen_Flag_ON_OFF";

    /*---------------------------------Facebook --------------------------------*/

    public static String FacebookPreview = "FaceboookPreview";

    /**
     * Keys for Facebook ad placements, each matching its field name.
     */
    public static String Facebookinsidebucket = "Facebookinsidebucket";
    public static String Facebookoutsidebucket = "Facebookoutsidebucket";
    public static String Facebookexit = "Facebookexit";

    public static String FacebookinsidebucketMultiAddCounter = "FacebookinsidebucketMultiAddCounter";
    public static String FacebookoutsidebucketMultiAddCounter = "FacebookoutsidebucketMultiAddCounter";
    public static String FacebookoutsidebucketMultiAddTrueFAlse = "FacebookoutsidebucketMultiAddTrueFAlse";

    /**
     * Per-feature Facebook keys, following the same value-equals-name rule.
     */
    public static String FacebookRotateF = "FacebookRotateF";
    public static String FacebookFlipF = "FacebookFlipF";
    public static String FacebookConvertF = "FacebookConvertF";
    public static String FacebookCompressF = "FacebookCompressF";

    /*---------------------------------Facebook --------------------------------*/

}
