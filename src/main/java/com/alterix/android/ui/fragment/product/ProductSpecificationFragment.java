/*
 * Shows a product's specification attributes in a list beneath its name and thumbnail. newInstance
 * turns the attribute list, a single attribute and the product into JSON strings in the arguments.
 * onCreate reads the attributes back and drops the first one coded "tsin", and onViewCreated reads
 * the product, binds the adapter and loads the image. The product is written and read with the
 * shared GsonHelper instance and the attributes with a plain Gson, and each pair must match for
 * the values to round-trip.
 */
package com.alterix.android.ui.fragment.product;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.alterix.android.R;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.data.gson.GsonHelper;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.ui.adapter.ProductSpecificationAdapter;
import com.alterix.android.ui.model.productdetail.Attribute;
import com.alterix.android.ui.model.productdetail.Product;
import com.alterix.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductSpecificationFragment extends BaseFragment {
    private RecyclerView mRecylcerView;
    private TextView tvProductName;
    private List<Attribute> attributeList;
    private ImageLoader imageLoader;
    private Product product;
    /**
     * Argument key for the product JSON, shared by newInstance and onViewCreated.
     */
    static String PRODUCT="product";
    public static ProductSpecificationFragment newInstance(List<Attribute> attributeList, Attribute attribute,
                                                           Product mproduct, String productThumb) {

        Bundle args = new Bundle();
        Gson gson=new Gson();
        // A non-null Gson is always an instance of Gson, so this takes the GsonInstrumentation
        // branch; the same holds for each such check below.
        String json = !(gson instanceof Gson) ? gson.toJson(attributeList) : GsonInstrumentation.toJson(gson, attributeList);
        args.putString("_ATTR",json);

        String json1 = !(gson instanceof Gson) ? gson.toJson(attribute) : GsonInstrumentation.toJson(gson, attribute);

        args.putString("_NAMEATTR", json1);
        Gson productGson = GsonHelper.getGson();
        String json2 = !(productGson instanceof Gson)
                ? productGson.toJson(mproduct) : GsonInstrumentation.toJson(productGson, mproduct);
        args.putString(ProductSpecificationFragment.PRODUCT, json2);

        // The thumbnail URL may be null; onViewCreated then skips loading and the default image
        // stays.
        args.putString("_PRODUCT_IMG", productThumb);
        ProductSpecificationFragment fragment = new ProductSpecificationFragment();
        fragment.setArguments(args);
        return fragment;



    }

    public static String getTagName() {
        return ProductSpecificationFragment.class.getSimpleName();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_specification;
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.product_specification);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Obtained here so onViewCreated can load the thumbnail.
        imageLoader = ImageRequestManager.getInstance(getContext()).getImageLoader();
        Gson gson = new Gson();
     String  json =getArguments().getString("_ATTR");
        String json1 = getArguments().getString("_NAMEATTR");
        Attribute[]  favoriteItems = !(gson instanceof Gson) ? gson.fromJson(json, Attribute[].class) : GsonInstrumentation.fromJson(gson, json, Attribute[].class);
        Attribute att = !(gson instanceof Gson) ? gson.fromJson(json1, Attribute.class) : GsonInstrumentation.fromJson(gson, json1, Attribute.class);

        // Converting Array to ArrayList
        attributeList = Arrays.asList(favoriteItems);
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that allows the
        // removal below.
        attributeList = new ArrayList<Attribute>(attributeList);

        // Only the first "tsin" attribute is removed; the break ends the loop right after the
        // removal, so the for-each never continues over the changed list.
        for(Attribute item:attributeList){
            if (item.code.equals("tsin")){
                attributeList.remove(item);
                break;
            }
        }

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecylcerView = (RecyclerView) view.findViewById(R.id.scrollable);
        mRecylcerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecylcerView.setHasFixedSize(true);
        showBackNavigation();
        mRecylcerView.setAdapter(new ProductSpecificationAdapter(getContext(), attributeList));
        String strProduct = getArguments().getString(PRODUCT);
        String imgURL = getArguments().getString("_PRODUCT_IMG");
        Gson gson = GsonHelper.getGson();
        // Parsed again on every view creation from the arguments, with the same Gson that
        // newInstance used to write it.
        product = !(gson instanceof Gson) ? gson.fromJson(strProduct, Product.class) : GsonInstrumentation.fromJson(gson, strProduct, Product.class);

        NetworkImageView ivProductThumb = (NetworkImageView) view.findViewById(R.id.iv_product_thumb);
        tvProductName = (TextView) view.findViewById(R.id.tv_product_name);
        tvProductName.setText(product.name);
        // The banner drawable shows while the image loads and when loading fails.
        ivProductThumb.setErrorImageResId(R.drawable.default_banner);
        ivProductThumb.setDefaultImageResId(R.drawable.default_banner);
        if(imgURL!=null) {
            CommonUtils.loadImage(imageLoader, ivProductThumb, imgURL);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

}
