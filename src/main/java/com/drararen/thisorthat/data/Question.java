/*
 * Represents one this-or-that question: its two option texts, the vote tallies for each side, a
 * category id and a timestamp, plus local usedFlag and vote fields. An instance can come from JSON
 * through the Gson annotations, from the full constructor, or from an Android Parcel.
 * writeToParcel must write the fields in exactly the order the Parcel constructor reads them. The
 * percent helpers work out each side's share of the combined tallies.
 */
package com.drararen.thisorthat.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Question implements Parcelable {
    @SerializedName("id")
    private int questionId;
    @SerializedName("thisText")
    private String thisText;
    @SerializedName("thatText")
    private String thatText;
    @SerializedName("thiscount")
    private int thisCount;
    @SerializedName("thatcount")
    private int thatCount;
    @SerializedName("category")
    private int category;
    @SerializedName("timestamp")
    private String timestamp;

    /**
     * These local-state fields carry no JSON key annotation, and equals and hashCode leave them
     * out.
     */
    private int usedFlag;
    private int vote;


    public Question(int questionId, String thisText, String thatText, int thisCount, int thatCount, int category, String timestamp, int usedFlag, int vote) {
        this.questionId = questionId;
        this.thisText = thisText;
        this.thatText = thatText;
        this.thisCount = thisCount;
        this.thatCount = thatCount;
        this.category = category;
        this.timestamp = timestamp;
        this.usedFlag = usedFlag;
        this.vote = vote;
    }

    // BELOW methods are relevant for parcelability
    protected Question(Parcel in) {
        // Reads in the same order writeToParcel writes: an int, two strings, three ints, a string,
        // then two ints. Any mismatch shifts every later field into the wrong slot.
        questionId = in.readInt();
        thisText = in.readString();
        thatText = in.readString();
        thisCount = in.readInt();
        thatCount = in.readInt();
        category = in.readInt();
        timestamp = in.readString();
        usedFlag = in.readInt();
        vote = in.readInt();
    }

    /**
     * Android's Parcelable contract needs this public static CREATOR to rebuild single Questions
     * and arrays of them from a Parcel.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // This write order is the contract with Question(Parcel); add any new field at the same
        // position in both.
        out.writeInt(questionId);
        out.writeString(thisText);
        out.writeString(thatText);
        out.writeInt(thisCount);
        out.writeInt(thatCount);
        out.writeInt(category);
        out.writeString(timestamp);
        out.writeInt(usedFlag);
        out.writeInt(vote);
    }

    @Override
    public String toString() {
        return "Question{" +
                "id=" + questionId +
                ", thisText='" + thisText + '\'' +
                ", thatText='" + thatText + '\'' +
                ", thisCount=" + thisCount +
                ", thatCount=" + thatCount +
                ", category=" + category +
                ", timestamp='" + timestamp + '\'' +
                ", usedFlag=" + usedFlag +
                ", vote=" + vote +
                '}';
    }

    /**
     * Two questions are equal when id, both counts, category, both texts and timestamp all match;
     * usedFlag and vote are ignored, as they are in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Question question = (Question) o;

        if (questionId != question.questionId) return false;
        if (thisCount != question.thisCount) return false;
        if (thatCount != question.thatCount) return false;
        if (category != question.category) return false;
        if (!thisText.equals(question.thisText)) return false;
        if (!thatText.equals(question.thatText)) return false;
        return timestamp.equals(question.timestamp);

    }

    @Override
    public int hashCode() {
        int result = questionId;
        result = 31 * result + thisText.hashCode();
        result = 31 * result + thatText.hashCode();
        result = 31 * result + thisCount;
        result = 31 * result + thatCount;
        result = 31 * result + category;
        result = 31 * result + timestamp.hashCode();
        return result;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getThisText() {
        return thisText;
    }

    public String getThatText() {
        return thatText;
    }

    public int getThisCount() {
        return thisCount;
    }

    public int getThatCount() {
        return thatCount;
    }

    public int getCategory() {
        return category;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getVote() {
        return vote;
    }

    /**
     * Integer division rounds down: 1 vote for this and 2 for that gives 100 / 3 = 33.
     */
    public int getThisPercent() {
        return thisCount * 100 / (thisCount + thatCount);
    }

    /**
     * Taken as the remainder so the two shares always add up to 100; in the 1-to-2 case above this
     * gives 67, not a rounded-down 66.
     */
    public int getThatPercent() {
        return 100 - getThisPercent();
    }
}
