/*
 * Plain holder for one order row parsed from the order history response; its public fields are
 * read directly by the adapter's view holder.
 */
package com.app.novin_saffron.OpenCart.UI.OrderHistory;

public class OrderHistoryItem {

    public String orderId,customerName,date,status;
    public int noOfProfucts;
    public float total;

    public OrderHistoryItem(String orderId,String customerName,String date,int noOfProducts,float total,String status){
        this.orderId = orderId;
        this.customerName = customerName;
        this.date = date;
        this.noOfProfucts = noOfProducts;
        this.total = total;
        this.status = status;
    }
}
