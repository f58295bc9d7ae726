/* Stand-in of the UC game SDK (sign-in and billing), which can't be had here: just what UcSdkChannel calls. */
package cn.gundam.sdk.shell.open;

/** The SDK's order, handed to the receiver when it is made and when the player leaves it. */
public class OrderInfo {

    private final String orderId;
    private final float orderAmount;
    private final int payWay;
    private final String payWayName;

    public OrderInfo(String orderId, float orderAmount, int payWay, String payWayName) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
        this.payWay = payWay;
        this.payWayName = payWayName;
    }

    public String getOrderId() {
        return orderId;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getPayWayName() {
        return payWayName;
    }
}
