/*
 * Maps one seller's offer for a product variation from JSON, read by Gson through the serialized
 * names on each field. Nested objects such as cost, price, dispatch and the seller's shipping
 * weight arrive as small wrappers around a string value. Callers reach a figure through its
 * wrapper, for example price.value, and must parse that string themselves before doing any
 * arithmetic.
 */
package com.alterix.android.ui.model.productdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.alterix.android.ui.model.product.Results;

import java.util.ArrayList;
import java.util.List;

public class Article {

	/**
	 * Every field is a boxed type, so a key missing from the JSON leaves null, and unboxing that
	 * null throws.
	 */
	@Expose
	@SerializedName("_id")
	public Integer Id;
	@Expose
	@SerializedName("seller_id")
	public Integer sellerId;
	@Expose
	@SerializedName("id_product")
	public Integer idProduct;
	@Expose
	@SerializedName("tsin")
	public String tsin;
	@Expose
	@SerializedName("sku_type")
	public String skuType;
	@Expose
	@SerializedName("sku")
	public String sku;
	@Expose
	@SerializedName("seller")
	public Integer seller;
	@Expose
	@SerializedName("stock")
	public Integer stock;
	@Expose
	@SerializedName("display_out_of_stock")
	public Integer displayOutOfStock;
	@Expose
	@SerializedName("recommended_price")
	public Integer recommendedPrice;
	@Expose
	@SerializedName("moq")
	public Integer moq;
	@Expose
	@SerializedName("dispatch_range")
	public String dispatchRange;
	@Expose
	@SerializedName("is_enabled")
	public Boolean isEnabled;
	@Expose
	@SerializedName("is_cataloged")
	public Boolean isCataloged;
	@Expose
	@SerializedName("is_searchable")
	public Boolean isSearchable;
	/**
	 * Unlike isEnabled and the flags just above it, these three flags are read as numbers rather
	 * than as JSON booleans.
	 */
	@Expose
	@SerializedName("is_recommended")
	public Integer isRecommended;
	@Expose
	@SerializedName("is_cod_available")
	public Integer isCodAvailable;
	@Expose
	@SerializedName("is_serviceable")
	public Integer isServiceable;
	@Expose
	@SerializedName("created_at")
	public String createdAt;
	@Expose
	@SerializedName("updated_at")
	public String updatedAt;
	@Expose
	@SerializedName("seller_attr")
	public SellerAttr sellerAttr;
	@Expose
	@SerializedName("cost")
	public Cost cost;
	@Expose
	@SerializedName("price")
	public Price price;
	@Expose
	@SerializedName("dispatch")
	public Dispatch dispatch;
	@Expose
	@SerializedName("product_id")
	public Integer productId;
	@Expose
	@SerializedName("tax_id")
	public Integer taxId;
	/**
	 * Starts empty, so a response without a tierprice key still gives a list that can be iterated.
	 */
	@Expose
	@SerializedName("tierprice")
	public List<Tierprice> tierprice = new ArrayList<Tierprice>();
	@Expose
	@SerializedName("url")
	public Results.URL url;

	/**
	 * Each inner wrapper below holds one field from a nested JSON object.
	 */
	public class Cost {

		@Expose
		@SerializedName("value")
		public String value;

	}

	public class Price {

		@Expose
		@SerializedName("value")
		public String value;

	}

	public class SellerAttr {

		@Expose
		@SerializedName("shipping")
		public Shipping shipping;

	}

	public class Shipping {

		@Expose
		@SerializedName("weight")
		public String weight;

	}

}
