/*
 * Captures ArrayList of ProductDetailsData as a Jackson TypeReference so a list of product details
 * can be deserialized.
 */
package com.meldatro.apps.flashlight.manager;

import com.meldatro.apps.flashlight.data.ProductDetailsData;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

public final class ProductDetailsListType extends TypeReference<ArrayList<ProductDetailsData>> {
}
