package dtv.pricing2;

import java.math.BigDecimal;

/**
 * A price found for an item; null when there is none.
 */
public class PriceContext {
    private BigDecimal price_;

    public PriceContext(BigDecimal argPrice) {
        price_ = argPrice;
    }

    public BigDecimal getPrice() {
        return price_;
    }

    public void setPrice(BigDecimal argPrice) {
        price_ = argPrice;
    }
}
