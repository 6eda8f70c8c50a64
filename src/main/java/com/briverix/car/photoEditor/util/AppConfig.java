/*
 * Holds folder names used by the app; appFolderName is created under external storage.
 */
package com.briverix.car.photoEditor.util;

public class AppConfig {
    public static String appFolderName = "Editor App";
    public static String userPhotoDirName = "user_photo";
}
