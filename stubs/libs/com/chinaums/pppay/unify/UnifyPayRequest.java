// Stand-in for the China UMS unified payment plugin (com.chinaums.pppay.unify.UnifyPayRequest): the payment channel and the order data to pay.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
