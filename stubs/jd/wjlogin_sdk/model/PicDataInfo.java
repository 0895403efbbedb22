// Stand-in for the sign-in service's SDK: an image code (picture bytes, the typed answer and its key).
package jd.wjlogin_sdk.model;

public class PicDataInfo {
    private byte[] sPicData;
    private String authCode;
    private String stEncryptKey;

    public PicDataInfo() {
    }

    public PicDataInfo(byte[] sPicData, String stEncryptKey) {
        this.sPicData = sPicData;
        this.stEncryptKey = stEncryptKey;
    }

    public byte[] getsPicData() {
        return sPicData;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setStEncryptKey(String stEncryptKey) {
        this.stEncryptKey = stEncryptKey;
    }
}
