/*
 * Holds one review's display title, text, date, author and numeric rating, as built by the review
 * list screen and shown by its adapter.
 */
package com.app.novin_saffron.OpenCart.UI.ProductReview;

public class ReviewItem {
    public String tittle,content,date,userName;
    public int rating;

    public ReviewItem(String tittle, String content, String date, String userName, int rating) {
        this.tittle = tittle;
        this.content = content;
        this.date = date;
        this.userName = userName;
        this.rating = rating;
    }

}
