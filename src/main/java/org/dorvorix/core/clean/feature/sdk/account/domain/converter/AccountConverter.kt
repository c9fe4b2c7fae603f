/*
 * Converts account data between network responses, cached rows and domain models, and from domain
 * models into the older mutable core Account. Network entities have nullable fields, and every
 * converter here swaps each null for zero, an empty string, false or a fixed enum value, so domain
 * objects carry no nulls. Cache entities are non-null and map field for field. Accounts round-trip
 * through the cache with toAccountCacheEntity and AccountCacheEntity.toAccount, and the List
 * helpers map each element in order. Fee responses become a map keyed by currency, and the
 * toOldAccount functions copy domain values into the legacy model through its setters.
 */
package org.dorvorix.core.clean.feature.sdk.account.domain.converter

import org.dorvorix.base.extension.empty
import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountCacheEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountFeeEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.AccountNetworkEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.CreateAccountEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.CreatedAccountNetworkEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.OpenAccountFeeNetworkEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.OtherAccountCacheEntity
import org.dorvorix.core.clean.feature.sdk.account.data.entity.OtherAccountEntity
import org.dorvorix.core.clean.feature.sdk.account.domain.model.Account
import org.dorvorix.core.clean.feature.sdk.account.domain.model.AccountBalance
import org.dorvorix.core.clean.feature.sdk.account.domain.model.AccountFee
import org.dorvorix.core.clean.feature.sdk.account.domain.model.CreateAccountParams
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccount
import org.dorvorix.core.clean.feature.sdk.account.domain.model.OtherAccountType
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.converter.toCardFee
import org.dorvorix.core.clean.feature.sdk.card.payment.domain.model.PaymentCard
import org.dorvorix.core.clean.feature.sdk.currency.domain.model.Currency
import org.dorvorix.core.model.TokenReferenceId
import org.dorvorix.core.model.enums.AccountState
import org.dorvorix.core.model.enums.PlasticCardState
import org.dorvorix.paymentcard.domain.model.CardNetwork

/**
 * Both cards are always built, even when the response omits them. A missing plasticCard or
 * virtualCard gives a PaymentCard with id 0, an empty pan and every capability flag false, not a
 * null card. Each card's accountId comes from the account's own id, not from the card object. An
 * absent network name reaches CardNetwork.valueOf as an empty string through orEmpty().
 */
fun AccountNetworkEntity.toAccount(): Account =
    Account(
        id = id ?: 0L,
        ownerId = ownerId ?: 0L,
        name = accountName ?: "",
        currency = Currency.from(ccyId ?: 0),
        balance = AccountBalance(
            total = balance ?: 0,
            available = availableBalance ?: 0,
            blocked = blocked ?: 0
        ),
        plasticCard = PaymentCard(
            id = plasticCard?.id ?: 0,
            maskedPan = plasticCard?.maskedPan ?: "",
            inControlCpnId = plasticCard?.inControlCpnId ?: 0,
            tokenReferenceId = plasticCard?.tokenRefId ?: "",
            accountId = id ?: 0,
            type = PaymentCard.Type.PLASTIC,
            state = PaymentCard.State.fromName(plasticCard?.cardStatus ?: ""),
            network = CardNetwork.Companion.valueOf(plasticCard?.network.orEmpty()),
            canOpen = plasticCard?.canOpen ?: false,
            canReorder = plasticCard?.canReorder ?: false,
            canUnblock = plasticCard?.canUnblock ?: false,
            canLink = plasticCard?.canLink ?: false,
            canUnlink = plasticCard?.canUnlink ?: false,
        ),
        virtualCard = PaymentCard(
            id = virtualCard?.id ?: 0,
            maskedPan = virtualCard?.maskedPan ?: "",
            inControlCpnId = virtualCard?.inControlCpnId ?: 0,
            tokenReferenceId = virtualCard?.tokenRefId ?: "",
            accountId = id ?: 0,
            type = PaymentCard.Type.VIRTUAL,
            state = PaymentCard.State.fromName(virtualCard?.cardStatus ?: ""),
            network = CardNetwork.Companion.valueOf(virtualCard?.network.orEmpty()),
            canOpen = virtualCard?.canOpen ?: false,
            canReorder = virtualCard?.canReorder ?: false,
            canUnblock = virtualCard?.canUnblock ?: false,
            canLink = virtualCard?.canLink ?: false,
            canUnlink = virtualCard?.canUnlink ?: false,
        ),
        state = Account.State.fromName(state),
        isDefault = default ?: false,
        isMyShared = myShared ?: false,
        isSupervised = supervised ?: false,
        isMain = main ?: false,
        isOwn = own ?: false,
        isShared = shared ?: false
    )

/**
 * Cached cards are stored as whole PaymentCard values, and a null one becomes PaymentCard.EMPTY.
 * The currency is rebuilt from its three stored columns, not looked up by id.
 */
fun AccountCacheEntity.toAccount(): Account =
    Account(
        id = id,
        ownerId = ownerId,
        name = name,
        currency = Currency(
            id = currencyId,
            code = currencyCode,
            symbol = currencySymbol
        ),
        balance = AccountBalance(
            total = balance,
            available = availableBalance,
            blocked = blockedBalance
        ),
        plasticCard = plasticCard ?: PaymentCard.EMPTY,
        virtualCard = virtualCard ?: PaymentCard.EMPTY,
        state = Account.State.fromName(state),
        isOwn = own,
        isShared = shared,
        isMyShared = myShared,
        isMain = main,
        isDefault = default,
        isSupervised = supervised
    )

/**
 * Keeps the input order and size.
 */
fun List<AccountCacheEntity>.toAccounts() = map { it.toAccount() }

/**
 * Inverse of AccountCacheEntity.toAccount. The state is saved as its enum name and read back
 * through Account.State.fromName, and the currency is flattened into id, code and symbol columns.
 */
fun Account.toAccountCacheEntity(): AccountCacheEntity =
    AccountCacheEntity(
        id = id,
        name = name,
        currencyId = currency.id,
        currencyCode = currency.code,
        currencySymbol = currency.symbol,
        blockedBalance = balance.blocked,
        availableBalance = balance.available,
        balance = balance.total,
        state = state.name,
        ownerId = ownerId,
        main = isMain,
        default = isDefault,
        own = isOwn,
        shared = isShared,
        myShared = isMyShared,
        supervised = isSupervised,
        plasticCard = plasticCard,
        virtualCard = virtualCard
    )

fun List<Account>.toAccountCacheEntities() = map { it.toAccountCacheEntity() }

/**
 * An empty e-PIN string is sent as null rather than "". For example, ePinVirtualCard "" gives
 * pinVirtualCard null, while any non-empty value passes through unchanged.
 */
fun CreateAccountParams.toNetworkEntity(): CreateAccountEntity =
    CreateAccountEntity(
        accountName = name,
        ccyId = currency.id,
        noNamePlasticCard = noNamePlasticCard,
        openPlasticCard = openPlasticCard,
        openVirtualCard = openVirtualCard,
        pinPlasticCard = ePinPlasticCard.takeIf { it.isNotEmpty() },
        pinVirtualCard = ePinVirtualCard.takeIf { it.isNotEmpty() }
    )

/**
 * The create-account response is flat, with card ids, pan and can-open flags as top-level fields.
 * Only the plastic card gets a masked pan and a parsed status. The virtual card's state is fixed
 * at NONE. For both cards, canUnblock copies the matching canOpen flag, and accountId is 0 rather
 * than the account id. The account state is NONE, isOwn is set to true and isShared to false
 * whatever the response says, and the currency symbol is left empty.
 */
fun CreatedAccountNetworkEntity.toAccount(): Account =
    Account(
        id = id ?: 0L,
        ownerId = ownerId ?: 0L,
        name = accountName ?: "",
        currency = Currency(
            id = ccyID ?: 0,
            code = ccy ?: "",
            symbol = String.empty()
        ),
        balance = AccountBalance(
            total = balance ?: 0,
            available = availableBalance ?: 0,
            blocked = blocked ?: 0
        ),
        plasticCard = PaymentCard(
            id = plasticCardId ?: 0,
            maskedPan = maskedPan ?: "",
            inControlCpnId = 0,
            tokenReferenceId = String.empty(),
            accountId = 0,
            type = PaymentCard.Type.PLASTIC,
            state = PaymentCard.State.fromName(plasticCardStatus),
            network = CardNetwork.UNKNOWN,
            canOpen = canOpenPlasticCard ?: false,
            canReorder = false,
            canUnblock = canOpenPlasticCard ?: false,
            canLink = false,
            canUnlink = false,
        ),
        virtualCard = PaymentCard(
            id = virtualCardId ?: 0,
            maskedPan = String.empty(),
            inControlCpnId = 0,
            tokenReferenceId = String.empty(),
            accountId = 0,
            type = PaymentCard.Type.VIRTUAL,
            state = PaymentCard.State.NONE,
            network = CardNetwork.UNKNOWN,
            canOpen = canOpenVirtualCard ?: false,
            canReorder = false,
            canUnblock = canOpenVirtualCard ?: false,
            canLink = false,
            canUnlink = false,
        ),
        state = Account.State.NONE,
        isDefault = isDefault ?: false,
        isMyShared = isMyShared ?: false,
        isSupervised = isSupervised ?: false,
        isMain = main ?: false,
        isOwn = true,
        isShared = false,
    )

/**
 * Returns an empty map when feeList is null. If two entries build equal Currency keys, the later
 * entry overwrites the earlier one. The keys carry an empty symbol, as built by
 * AccountFeeEntity.toCurrency.
 */
fun OpenAccountFeeNetworkEntity.toAccountFeeMap(): Map<Currency, AccountFee> =
    HashMap<Currency, AccountFee>().also {
        feeList?.forEach { fee -> it[fee.toCurrency()] = fee.toAccountFee() }
    }

/**
 * A missing fee for either card type stays null rather than becoming a default fee.
 */
private fun AccountFeeEntity.toAccountFee(): AccountFee =
    AccountFee(
        plasticCardFee = plasticCardFee?.toCardFee(),
        virtualCardFee = virtualCardFee?.toCardFee()
    )

/**
 * A missing currency id becomes 0 and a missing code becomes "".
 */
private fun AccountFeeEntity.toCurrency(): Currency =
    Currency(
        id = currencyId ?: 0,
        code = currencyCode ?: "",
        symbol = String.empty()
    )

/**
 * The card only carries the pan and the account id; its id is 0 and its state is NONE. canLink is
 * true here, but OtherAccountCacheEntity.toOtherAccount sets it to false, so an account read back
 * from cache loses the link option. The type is resolved with byName from the raw subtype.
 */
fun OtherAccountEntity.toOtherAccount(): OtherAccount =
    OtherAccount(
        id = accountId ?: 0,
        name = accountName ?: "",
        plasticCard = PaymentCard(
            accountId = accountId ?: 0,
            maskedPan = maskedPan ?: "",
            canOpen = false,
            state = PaymentCard.State.NONE,
            canReorder = false,
            canUnblock = false,
            canLink = true,
            canUnlink = false,
            network = CardNetwork.UNKNOWN,
            id = 0,
            inControlCpnId = 0,
            tokenReferenceId = String.empty(),
            type = PaymentCard.Type.PLASTIC
        ),
        type = OtherAccountType.byName(subtype)
    )

/**
 * The cache keeps only id, name, pan and type name, so every other card field takes a fixed value.
 * The type is resolved with valueOf on the name written by OtherAccount.toCacheEntity.
 */
fun OtherAccountCacheEntity.toOtherAccount(): OtherAccount =
    OtherAccount(
        id = id,
        name = name,
        plasticCard = PaymentCard(
            accountId = id,
            maskedPan = maskedPan,
            canOpen = false,
            state = PaymentCard.State.NONE,
            canReorder = false,
            canUnblock = false,
            canLink = false,
            canUnlink = false,
            network = CardNetwork.UNKNOWN,
            id = 0,
            inControlCpnId = 0,
            tokenReferenceId = String.empty(),
            type = PaymentCard.Type.PLASTIC
        ),
        type = OtherAccountType.valueOf(type)
    )

fun List<OtherAccountCacheEntity>.toOtherAccounts(): List<OtherAccount> = map { it.toOtherAccount() }

/**
 * Only the pan survives from the card. canLink and every other card field are rebuilt on reload.
 */
fun OtherAccount.toCacheEntity(): OtherAccountCacheEntity =
    OtherAccountCacheEntity(
        name = name,
        id = id,
        maskedPan = plasticCard.maskedPan,
        type = type.name
    )

fun List<OtherAccount>.toOtherAccountsCacheEntities() = map { it.toCacheEntity() }

/**
 * Fills the legacy model from a domain Account by mutating a new instance created from the name.
 * Enum fields cross over by name, and both card token references are marked untokenized.
 */
fun Account.toOldAccount(): org.dorvorix.core.model.Account =
    org.dorvorix.core.model.Account(name).also { account ->
        account.id = id
        account.availableBalance = balance.available
        account.blockedBalance = balance.blocked
        account.balance = balance.total
        account.currency = currency.toOldCurrency()
        account.setIsDefault(isDefault)
        account.setIsMain(isMain)
        account.maskedPan = plasticCard.maskedPan
        account.setIsOwn(isOwn)
        account.setIsShared(isShared)
        // There is no stored flag for this; virtual card presence is inferred from
        // virtualCard.isNotEmpty().
        account.setHasVirtualCard(virtualCard.isNotEmpty())
        account.canOpenPlasticCard = plasticCard.canOpen
        account.canOpenVirtualCard = virtualCard.canOpen
        account.setIsSupervised(isSupervised)
        account.setIsMyShared(isMyShared)
        // The mapping relies on Account.State names matching AccountState names, because the
        // lookup is by name.
        account.accountState = AccountState.findByName(state.name)
        account.canReorderPlastic = plasticCard.canReorder
        account.canReorderVirtual = virtualCard.canReorder
        account.plasticCardId = plasticCard.id
        account.virtualCardId = virtualCard.id
        // Only the reference id carries over. The token state is always TOKEN_STATE_UNTOKENIZED,
        // whatever the card's real status is.
        account.plasticCardTokenRefId = TokenReferenceId(
            plasticCard.tokenReferenceId,
            org.dorvorix.core.model.enums.TokenState.TOKEN_STATE_UNTOKENIZED
        )
        account.virtualCardTokenRefId = TokenReferenceId(
            virtualCard.tokenReferenceId,
            org.dorvorix.core.model.enums.TokenState.TOKEN_STATE_UNTOKENIZED
        )
        // Only the plastic card's status and unblock flag are copied. The virtual card gets no
        // status field in the legacy model.
        account.plasticCardStatus = PlasticCardState.findByName(plasticCard.state.name)
        account.canUnblockPlasticCard = plasticCard.canUnblock
    }

/**
 * Sets only the id, pan, plastic card id, status and subtype. Balances, currency and the ownership
 * flags keep whatever the legacy constructor gives them.
 */
fun OtherAccount.toOldAccount(): org.dorvorix.core.model.Account =
    org.dorvorix.core.model.Account(name).also { account ->
        account.id = id
        account.maskedPan = plasticCard.maskedPan
        account.plasticCardId = plasticCard.id
        // Both toOtherAccount converters build the card with state NONE, so accounts from them map
        // to whatever PlasticCardState.findByName returns for "NONE".
        account.plasticCardStatus = PlasticCardState.findByName(plasticCard.state.name)
        account.otherAccountSubtype = type
    }
