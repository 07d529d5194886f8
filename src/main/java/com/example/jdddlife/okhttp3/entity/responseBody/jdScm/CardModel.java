/*
 * Gson wrapper whose only content is the list of device cards.
 */
package com.example.jdddlife.okhttp3.entity.responseBody.jdScm;

import java.util.List;

public class CardModel {
    private List<CardCell> cards;

    public List<CardCell> getCards() {
        return cards;
    }
}
