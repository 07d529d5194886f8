package com.example.jdddlife.okhttp3.entity.responseBody.jdScm;

/**
 * The JD cloud's answer to oauthAfterLogin; the app stores it, with pin and token, as its JD user.
 */
public class OauthAfterLoginBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String accessToken;
        private String user_nick;
        private String pin;
        private String token;

        public String getAccessToken() {
            return accessToken;
        }

        public String getUser_nick() {
            return user_nick;
        }

        public void setUser_nick(String user_nick) {
            this.user_nick = user_nick;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
