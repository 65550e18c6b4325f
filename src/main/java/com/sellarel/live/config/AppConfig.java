/*
 * Holds the app's relative storage folder names and the common config that
 * BaseApplication.loadCommonConfig fills in, which is null until then or after a failed load.
 */
package com.sellarel.live.config;

import com.sellarel.live.models.Common;

import java.io.File;

public class AppConfig {

    public static final String appDirName = File.separator + "sellarel";

    public static final String apkDir = appDirName + File.separator + "apks";

    public static final String pdfDir = appDirName + File.separator + "pdfs";

    public static Common commonConfig;
}
