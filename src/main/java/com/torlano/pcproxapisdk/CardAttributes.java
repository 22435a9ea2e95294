package com.torlano.pcproxapisdk;

public class CardAttributes implements HexConstants {

    /**
     * Accepts 0 up to the cached maximum, inclusive. No device call is made.
     */
    private void checkConfiguration(int configNum) throws SDKException {
        ActiveConfig activeConfig = new ActiveConfig();
        int configNumMax = activeConfig.GetMaxConfig();
        if ((configNum < 0) || (configNum > configNumMax)) {
            throw new SDKException("Invalid Configuration Index " + configNum);
        }
    }

    /**
     * Check to see if the card supported by the driver
     *
     * @param cardType The card type value
     * @return true if the card is supported, false otherwise
     */
    public boolean IsCardTypeInList(String cardType) {

        boolean result = false;
        String ct = "-1";

        // make a bit mask to only retrieve the card number without options
        cardType = Integer.toHexString(Integer.parseInt(cardType, 16) & Integer.parseInt(CARDTYPEMASK, 16));
        // A masked type of 0 is accepted without looking at the list.
        if (cardType.equals("0")) {
            result = true;
            return result;
        }

        // A list whose first entry is "0" accepts every card type.
        if ("0".equals(Reader.cardList[0])) {
            result = true;
            return result;
        }

        // Exactly 1025 entries are read, so cardList must have at least that many. A null or
        // non-hex entry ends the search with false, even if a later entry would match.
        for (int i = 0; i < MAXCARDLIST; i++) {
            ct = Reader.cardList[i]; // cardList contains the list of card set for supported for this device.
            String currentCard;
            try {
                // make a bit mask to only retrieve the card number without slot information
                currentCard = Integer.toHexString(Integer.parseInt(ct, 16) & Integer.parseInt(CARDTYPEMASK, 16));
            } catch (NumberFormatException e) {
                return false;
            }
            if (cardType.equals(currentCard)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     *  To get the Card type of a configuration. This value is used with the card priority
     *  @param idx   contains the index of the configuration to be queried
     *  @return int contains the type of the card, -1 if the reader type does not support it
     */
    public int GetCardType(int idx) throws SDKException {
        int result = -1;

        checkConfiguration(idx);

        // Only reader type 2 reports card type and priority. Other types return -1.
        if (Reader.readerType == RDRTPLUS) {
            result = Reader.config[idx].getCardType();
        }
        return (result);
    }

    /**
     *  To get the Card Priority of a configuration. This value is used with the card type
     *  @param idx   contains the index of the configuration to be queried
     *
     *  @return int contains the priority of the card, -1 if the reader type does not support it
     */
    public int GetCardPriority(int idx) throws SDKException {
        int result = -1;

        checkConfiguration(idx);

        if (Reader.readerType == RDRTPLUS) {
            result = Reader.config[idx].getCardPriority();
        }
        return (result);
    }

    /**
     *  To set Card type and Card Priority of a configuration.
     *  @param idx   contains the index of the configuration to be applied
     *  @param cardType  contains the cardType to be applied
     *  @param cardPriority contains the priority of the card, either 0 or 1
     *
     *  @return true if success, otherwise false
     */
    public boolean SetCardTypePriority(int idx, int cardType, int cardPriority) throws SDKException {

        boolean result = false;

        checkConfiguration(idx);

        // On other reader types nothing is stored and false is returned. In that case cardPriority
        // is not checked.
        if (Reader.readerType == RDRTPLUS) {
            if ((cardPriority == 0) || (cardPriority == 1))
            {
                Reader.config[idx].setCardType(cardType);
                Reader.config[idx].setCardPriority(cardPriority);
                result = true;
            }
            else
            {
                throw (new SDKException("card Priority Value must be 0 or 1"));
            }
        }
        return (result);
    }

}
