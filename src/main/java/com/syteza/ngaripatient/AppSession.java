/*
 * Holds session state for other code to fill and read: a static current patient with its mpiId and
 * numeric id, and the singleton's login info, whose body is also a Patient.
 */
package com.syteza.ngaripatient;

public class AppSession {
    public static Patient mCurrentPatient;
    private static final AppSession instance = new AppSession();
    public LoginUserInfo loginUserInfo;

    public static AppSession getInstance() { return instance; }

    public LoginUserInfo getLoginUserInfo() { return loginUserInfo; }

    public static class Patient {
        public String mpiId;
        public int id;

        public String getMpiId() { return mpiId; }

        public int getId() { return id; }
    }

    public static class LoginUserInfo {
        public Patient body;

        public Patient getBody() { return body; }
    }
}
