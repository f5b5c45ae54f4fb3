/*
 * Keeps a running points total that starts at zero and ignores zero or negative additions.
 */
package com.drararen.thisorthat.data;

public class AccountBalance {
    private int total = 0;

    public void add(int amount) {
        if (amount > 0) {
            total = total + amount;
        }
    }

    public int getTotal() {
        return total;
    }
}
