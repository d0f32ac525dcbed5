/*
 * Wraps an item for label printing. It exposes item data (description, prices, part number,
 * manufacturer's UPC) alongside per-label settings held in fields: count, effective date, shelf
 * price and stock label. Item-derived getters read the wrapped item on each call. The UPC comes
 * from a named query, and the original shelf price comes from PriceProvider. getLabelItemModels
 * expands the label count into an array, one entry per label.
 */
package dtv.pos.reporting.label;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.pricing.PriceProvider;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LabelItem {

	private static final Logger _logger = LogManager.getLogger(LabelItem.class);

	private static final IQueryKey<Object[]> MANUFACTURERS_UPC = new QueryKey<>("MANUFACTURERS_UPC", Object[].class);

	/**
	 * Runs the MANUFACTURERS_UPC query with the item id as its parameter and returns the first
	 * column of the first row. A no-data result is logged at debug level and any other failure at
	 * warn level; both return an empty string.
	 */
	private static String lookupManufacturersUpc(IItem argItem){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("argItemId", argItem.getItemId());
		try {
			List<Object[]> upcsList = DataFactory.getObjectByQuery(MANUFACTURERS_UPC, params);
			// When the query returns several rows, only the first is used.
			Object[] upcs = upcsList.get(0);
			return upcs[0].toString();
		}catch (ObjectNotFoundException ee) {
			if (_logger.isDebugEnabled()) {
				_logger.debug("Query returned no data for item " + argItem.getItemId());      
			}
		} catch (Exception ex) {
			_logger.warn("CAUGHT EXCEPTION", ex);
		}
		return "";
	}

	private final IItem _itemModel;
	private int _labelCount = 1;
	private Date _effectiveDate;
	private BigDecimal _shelfPrice;
	private String _stockLabel;

	public LabelItem(IItem argItem) {
		_itemModel = argItem;
	}

	public BigDecimal getCompareAtPrice() {
		return _itemModel.getOptions().getCompareAtPrice();
	}

	public String getDescription() {
		return _itemModel.getDescription();
	}

	/**
	 * Gets effectiveDate
	 */
	public Date getEffectiveDate() {
		return _effectiveDate;
	}
	
	public IItem getItem() {
		return _itemModel;
	}

	/**
	 * Gets the itemId for the underlying model.
	 *
	 * @return the itemId for the underlying model.
	 */
	public String getItemId() {
		return (_itemModel != null ? _itemModel.getItemId() : null);
	}

	public int getLabelCount() {
		return _labelCount;
	}

	public LabelItem[] getLabelItemModels() {
		// Every slot holds this same object, not a copy; for example, a count of 3 gives three
		// references to this instance. A negative count makes the array allocation throw
		// NegativeArraySizeException.
		LabelItem[] results = new LabelItem[_labelCount];
		Arrays.fill(results, this);
		return results;
	}

	public BigDecimal getListPrice() {
		return _itemModel.getListPrice();
	}

	public String getManufacturersUpc() {
		// The query runs again on every call; the result is not cached.
		return lookupManufacturersUpc(_itemModel);
	}


	public BigDecimal getOriginalShelfPrice() {
		return PriceProvider.getActualPrice(_itemModel.getItemId()).getPrice();
	}

	public String getPartNumber() {
		return _itemModel.getOptions().getPartNumber();
	}

	public BigDecimal getShelfPrice() {
		return _shelfPrice;
	}

	/**
	 * Gets stockLabel
	 */
	public String getStockLabel() {
		return _stockLabel;
	}

	/**
	 * Sets effectiveDate
	 */
	public void setEffectiveDate(Date argEffectiveDate) {
		_effectiveDate = argEffectiveDate;
	}

	public void setLabelCount(int argLabelCount) {
		_labelCount = argLabelCount;
	}

	public void setShelfPrice(BigDecimal argShelfPrice) {
		_shelfPrice = argShelfPrice;
	}

	/**
	 * Sets stockLabel
	 */
	public void setStockLabel(String argStockLabel) {
		_stockLabel = argStockLabel;
	}

}
