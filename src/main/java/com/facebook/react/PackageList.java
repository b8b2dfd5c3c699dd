/*
 * Hands React Native a fixed list of two packages, the core one and the i18n one; the host passed
 * to the constructor is not kept.
 */
package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;
import com.g1.i18n.RNI18nextBackendPackage;

import java.util.ArrayList;
import java.util.Arrays;

/** The packages that React Native's autolinking would list for this app. */
public class PackageList {

  public PackageList(ReactNativeHost reactNativeHost) {
  }

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(new MainReactPackage(), new RNI18nextBackendPackage()));
  }
}
