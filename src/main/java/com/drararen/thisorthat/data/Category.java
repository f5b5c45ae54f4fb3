/*
 * Holds one quiz category with its name, description, prize, sort order and timestamp. Gson fills
 * these from the JSON keys named in the annotations, or the constructor sets them. Two per-device
 * int flags, unlocked and selected, sit alongside them. Equality and hashing cover only the six
 * annotated fields, so two copies that differ only in unlocked or selected still count as equal
 * and hash alike.
 */
package com.drararen.thisorthat.data;

import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("id")
    private int categoryId;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("prize")
    private int prize;
    @SerializedName("sortorder")
    private int sortOrder;
    @SerializedName("timestamp")
    private String timestamp;

    /**
     * These two flags have no JSON key annotation and no getter here; in this class they are read
     * only by toString.
     */
    private int unlocked;
    private int selected;

    public Category(int categoryId, String name, String description, int prize, int sortOrder, String timestamp, int unlocked, int selected) {
        this.categoryId = categoryId;
        this.name = name;
        this.description = description;
        this.prize = prize;
        this.sortOrder = sortOrder;
        this.timestamp = timestamp;
        this.unlocked = unlocked;
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "Category{" +
                "id=" + categoryId +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", prize=" + prize +
                ", sortorder=" + sortOrder +
                ", timestamp='" + timestamp + '\'' +
                ", unlocked=" + unlocked +
                ", selected=" + selected +
                '}';
    }

    /**
     * Compares id, prize, sort order, name, description and timestamp in that order and stops at
     * the first mismatch; unlocked and selected are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Category category = (Category) o;

        if (categoryId != category.categoryId) return false;
        if (prize != category.prize) return false;
        if (sortOrder != category.sortOrder) return false;
        if (!name.equals(category.name)) return false;
        if (!description.equals(category.description)) return false;
        return timestamp.equals(category.timestamp);

    }

    /**
     * Folds the same six fields as equals, multiplying by 31 at each step, so categories that are
     * equal always get the same hash.
     */
    @Override
    public int hashCode() {
        int result = categoryId;
        result = 31 * result + name.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + prize;
        result = 31 * result + sortOrder;
        result = 31 * result + timestamp.hashCode();
        return result;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getPrize() {
        return prize;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
