package com.android.syslib;

/**
 * des: 服务器地址，运行时可换
 */
public final class BuildConfig {
    public static Environment ENVIRONMENT = new Environment("http://localhost:8080/");

    public static class Environment {
        public final String Host;
        public final String HostPhotoUrl;

        public Environment(String host) {
            Host = host;
            HostPhotoUrl = host + "photo/";
        }
    }
}
