/*
 * Holds account data mapped by Gson. Field names match the JSON keys, which is why they contain
 * underscores. There are only getters, so values arrive only through deserialisation. The nested
 * Account, Wxprofile, Profile and Honour objects are null when their key is absent, while the int
 * and booleans default to 0 and false. Every class here is Serializable, so the whole graph can
 * travel in a bundle or intent.
 */
package com.cxz.baselibs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The account as the server returns it on login and from user/me/. The token is absent from
 * user/me/.
 */
public class LoginBean implements Serializable {
    private String token;
    private int id;
    private String username;
    private String email;
    private boolean is_tesla;
    private boolean is_valid;
    private Account account;
    /**
     * UserManager treats a non-null wxprofile as a bound account.
     */
    private Wxprofile wxprofile;
    private Profile profile;
    /**
     * Null when the key is absent, so callers check it before iterating.
     */
    private List<Honour> honours;

    public String getToken() {
        return token;
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public boolean isIs_tesla() {
        return is_tesla;
    }

    public boolean isIs_valid() {
        return is_valid;
    }

    public Account getAccount() {
        return account;
    }

    public Wxprofile getWxprofile() {
        return wxprofile;
    }

    public Profile getProfile() {
        return profile;
    }

    public List<Honour> getHonours() {
        return honours;
    }

    public static class Account implements Serializable {
        private String balance;

        public String getBalance() {
            return balance;
        }
    }

    public static class Wxprofile implements Serializable {
        private String nickname;
        private String headimg;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }
    }

    public static class Profile implements Serializable {
        private String referral_code;

        public String getReferral_code() {
            return referral_code;
        }
    }

    public static class Honour implements Serializable {
        private String icon;
        private String name;
        private String memo;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getMemo() {
            return memo;
        }
    }
}
