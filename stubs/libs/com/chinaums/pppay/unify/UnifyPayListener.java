// Stand-in for the China UMS unified payment plugin (com.chinaums.pppay.unify.UnifyPayListener): receives the payment result code and text.
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
