package org.dorvorix.core.components.dropdown.payee;

import org.dorvorix.core.components.dropdown.DefaultFilterListStrategyBase;
import org.dorvorix.core.model.Payee;
import org.dorvorix.core.utils.StringUtils;

/**
 * A payee matches when its full name or its nickname starts with the typed text, ignoring case.
 */
public class PayeeFilterListStrategy extends DefaultFilterListStrategyBase<Payee> {

    private static final PayeeFilterListStrategy INSTANCE = new PayeeFilterListStrategy();

    public static PayeeFilterListStrategy getInstance() {
        return INSTANCE;
    }

    private PayeeFilterListStrategy() {
    }

    @Override
    public boolean match(Payee item, CharSequence constraint) {
        return item != null && (StringUtils.isContainIgnoreCaseFromBeginning(item.getFullName(), constraint)
                || StringUtils.isContainIgnoreCaseFromBeginning(item.getNickName(), constraint));
    }
}
