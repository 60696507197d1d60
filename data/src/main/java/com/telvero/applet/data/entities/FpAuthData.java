/*
 * Mutable holder for one biometric capture, either a finger or an eye. It also holds a quality
 * score, an attempt count and optional text data, and instances order naturally by that score.
 */
package com.telvero.applet.data.entities;

public class FpAuthData implements Comparable<FpAuthData> {
    private   byte[] fpData; 
    private FpEnum fpIndex;
    private  int nfiq;
    private int numberOfAttempts;
    private  String nonFpData;
    /**
     * Set on its own and never checked against whether fpIndex is LEFT_EYE or RIGHT_EYE.
     */
    private boolean iris;

    public boolean isIris() {
        return iris;
    }

    public void setIris(boolean iris) {
        this.iris = iris;
    }

    public byte[] getFpData() {
        return fpData;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show through getFpData.
     */
    public void setFpData(byte[] fpData) {
        this.fpData = fpData;
    }

    public FpEnum getFpIndex() {
        return fpIndex;
    }

    public void setFpIndex(FpEnum fpIndex) {
        this.fpIndex = fpIndex;
    }

    public int getNfiq() {
        return nfiq;
    }

    public void setNfiq(int nfiq) {
        this.nfiq = nfiq;
    }

    public int getNumberOfAttempts() {
        return numberOfAttempts;
    }

    public void setNumberOfAttempts(int numberOfAttempts) {
        this.numberOfAttempts = numberOfAttempts;
    }

    public String getNonFpData() {
        return nonFpData;
    }

    public void setNonFpData(String nonFpData) {
        this.nonFpData = nonFpData;
    }

    /**
     * Ascending by nfiq: a capture with nfiq 2 sorts before one with 4, and equal scores compare
     * as 0.
     */
    @Override
    public int compareTo(FpAuthData o) {
        // A null argument is rejected with IllegalArgumentException.
        if (o == null) {
            throw new IllegalArgumentException("Entity should not be null");
        }
        return Integer.compare(this.nfiq, o.getNfiq());
    }
}
