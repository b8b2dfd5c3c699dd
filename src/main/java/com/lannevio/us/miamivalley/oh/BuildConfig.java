package com.lannevio.us.miamivalley.oh;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lannevio.us.miamivalley.oh";
  public static final String BUILD_TYPE = "release";
  public static final String APP_URL_SCHEME = "";
  public static final String APP_NAME = "MVGBet Sportsbook";
  public static final String PACKAGE_JSON_PATH = "./package.json";
  public static final String APP_DISPLAY_NAME = "MVGBet Sportsbook";
  public static final String TARGET_COUNTRY_CODES = "";
  public static final String FIREBASE_TESTER_GROUPS = "betly-ohio-internal-testers";
  public static final String PRIBELIX_APP_ID = "";
  public static final String MATCH_KEYCHAIN_NAME = "fastlane_temp_keychain";
  public static final String MATCH_GIT_URL = "git@git.example:mobile/signing/ios-certs.git";
  public static final String LOCAL_SERVER_PORT = "23866";
  public static final String REACT_APP_NAME = "$npm_package_name";
  public static final String EXTERNAL_SERVER_ADDRESS = "http://localhost:3000";
  public static final String LOCAL_SERVER_ACTIVATED = "false";
  public static final String REACT_APP_DEPLOY_ENV = "production";
  public static final int VERSION_CODE = 90;
  public static final String MATCH_TYPE = "appstore";
  public static final String IOS_TESTER_GROUPS = "Internal Miami Valley OH testers;External Miami Valley OH testers";
  public static final String IOS_APP_IDENTIFIER = "com.lannevio.us.miamivalley.oh";
  public static final String OCTOPUS_TENANT_NAME = "";
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
  public static final String REACT_APP_GIT_HEAD = "$npm_package_gitHead";
  public static final String OCTOPUS_SPECIFIC_MACHINES = "DEV-FRONT06";
  public static final String VERSION_NAME = "";
  public static final String FIREBASE_APP_ID = "";
  public static final String ANDROID_JKS_FILE_PATH = "./app-release.jks";
  public static final String OCTOPUS_DEPLOY_ENV = "Development";
  public static final String FULLSTORY_ORG_ID = "";
  public static final String REACT_APP_BASE_NAME = "/";
  public static final String NO_FLIPPER = "1";
  public static final String IOS_TARGET_NAME = "miamivalley-oh-rn";
  public static final String ANDROID_APP_IDENTIFIER = "com.lannevio.us.miamivalley.oh";
  public static final String EXTEND_ESLINT = "true";
  public static final String OCTOPUS_PACKAGE_ID = "FrontV4Website";
  public static final String OCTOPUS_PARTNER_CODE = "";
  public static final String OCTOPUS_BUILD_NAME = "web";
  public static final String INLINE_RUNTIME_CHUNK = "false";
  public static final String REACT_APP_VERSION = "$npm_package_version";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final String ANDROID_KEY_ALIAS = "blanco_upload";
  public static final String FASTLANE_TEAM_ID = "";
  public static final String FASTLANE_ITC_TEAM_ID = "";
}
