/*
 * Holds one web page address constant; interface fields are implicitly public, static and final.
 */
package com.seldevex.rest;

public interface PrivacyUrls {
    String aboutus = "http://school-portal.example/app_new/terms.html";
}
