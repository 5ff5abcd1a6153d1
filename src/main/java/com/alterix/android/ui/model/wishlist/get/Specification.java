package com.alterix.android.ui.model.wishlist.get;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Wishlist product specification. The keys contain spaces, so only the serialized names bind them.
 */
public class Specification {
    @Expose
    @SerializedName("Number Of Items")
    private List<String> NumberOfItems = new ArrayList<String>();
    @Expose
    @SerializedName("Brand Name")
    private List<String> BrandName = new ArrayList<String>();
    /**
     * A plain string, while the neighbouring attributes arrive as lists.
     */
    @Expose
    @SerializedName("Part Number")
    private String PartNumber;
    /**
     * The key text must stay exactly as the server sends it, even though it reads oddly. Renaming
     * it silently leaves the list empty.
     */
    @Expose
    @SerializedName("Specific Uses Of The SearchProduct")
    private List<String> SpecificUsesOfTheProduct = new ArrayList<String>();
    @Expose
    private String Specifications;
    @Expose
    private String Disclaimer;
    @Expose
    private String Distance;

    /**
     * 
     * @return
     *     The Disclaimer
     */
    public String getDisclaimer() {
        return Disclaimer;
    }

    /**
     * 
     * @param Disclaimer
     *     The Disclaimer
     */
    public void setDisclaimer(String Disclaimer) {
        this.Disclaimer = Disclaimer;
    }

    /**
     * 
     * @return
     *     The Distance
     */
    public String getDistance() {
        return Distance;
    }

    /**
     * 
     * @param Distance
     *     The Distance
     */
    public void setDistance(String Distance) {
        this.Distance = Distance;
    }

    /**
     * 
     * @return
     *     The PartNumber
     */
    public String getPartNumber() {
        return PartNumber;
    }

    /**
     * 
     * @param PartNumber
     *     The Part Number
     */
    public void setPartNumber(String PartNumber) {
        this.PartNumber = PartNumber;
    }

    /**
     * 
     * @return
     *     The NumberOfItems
     */
    public List<String> getNumberOfItems() {
        return NumberOfItems;
    }

    /**
     * 
     * @param NumberOfItems
     *     The Number Of Items
     */
    public void setNumberOfItems(List<String> NumberOfItems) {
        this.NumberOfItems = NumberOfItems;
    }

    /**
     * 
     * @return
     *     The BrandName
     */
    public List<String> getBrandName() {
        return BrandName;
    }

    /**
     * 
     * @param BrandName
     *     The Brand Name
     */
    public void setBrandName(List<String> BrandName) {
        this.BrandName = BrandName;
    }

    /**
     * 
     * @return
     *     The SpecificUsesOfTheProduct
     */
    public List<String> getSpecificUsesOfTheProduct() {
        return SpecificUsesOfTheProduct;
    }

    /**
     * 
     * @param SpecificUsesOfTheProduct
     *     The Specific Uses Of The SearchProduct
     */
    public void setSpecificUsesOfTheProduct(List<String> SpecificUsesOfTheProduct) {
        this.SpecificUsesOfTheProduct = SpecificUsesOfTheProduct;
    }

    /**
     * 
     * @return
     *     The Specifications
     */
    public String getSpecifications() {
        return Specifications;
    }

    /**
     * 
     * @param Specifications
     *     The Specifications
     */
    public void setSpecifications(String Specifications) {
        this.Specifications = Specifications;
    }

}
