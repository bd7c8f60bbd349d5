package com.seldevex;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.teacher";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "schoolTeacher";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.5";
  public static final String SERVER_URL = "https://school-portal.example/mobapp_ver1api/teacherv1/";
  public static final String aboutus_ar = "https://school-portal.example/aboutus_arabic.html";
  public static final String aboutus_en = "https://school-portal.example/aboutus_arabic.html";
}
