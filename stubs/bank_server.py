# Stand-in for the bank's server: answers the app's Retrofit calls from an in-memory state seeded from bank_data.json.
"""Python 3 standard library only.

    python3 stubs/bank_server.py [--port 8089] [--data stubs/bank_data.json]

Routes are relative to the app's base URL (http://127.0.0.1:PORT/). Add an endpoint by writing a
handler `def name(req) -> payload | (status, payload) | (status, payload, {header: value})` and a row in ROUTES; `{name}` in a pattern
is a path parameter (req.params). Failures are answered as the app's Failure.BadRequest reads
them: {"errCode": ..., "errDesc": ...}.

Admin (for tests): GET /__admin/state shows the state, POST /__admin/state deep-merges a JSON
body into it (objects merge, anything else replaces), POST /__admin/reset reseeds it.
"""
import argparse
import base64
import copy
import hashlib
import json
import re
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlsplit

# VersionStatus names by verdict: WHITE = up to date, GRAY = soft update, BLACK = hard update.
VERSION_COLORS = {"ok": "WHITE", "soft": "GRAY", "hard": "BLACK", "unknown": "UNKNOWN"}

SEED: dict = {}
STATE: dict = {}
LOCK = threading.RLock()


class ApiError(Exception):
    def __init__(self, status, code, desc):
        super().__init__(desc)
        self.status, self.code, self.desc = status, code, desc


class Request:
    def __init__(self, method, path, query, params, body, headers):
        self.method, self.path, self.query, self.params = method, path, query, params
        self.body, self.headers, self.state = body, headers, STATE

    def arg(self, name, cast=str):
        """A required query parameter, cast; a missing or malformed one answers 400."""
        value = self.query.get(name)
        if value is None:
            raise ApiError(400, "REQ-00001", f"missing parameter {name}")
        try:
            return cast(value)
        except ValueError:
            raise ApiError(400, "REQ-00002", f"bad parameter {name}={value}") from None


# ---- helpers over the state ----

def digest(*parts):
    return hashlib.sha1(json.dumps(parts, sort_keys=True).encode()).hexdigest()


def version_tuple(version):
    m = re.match(r"\d+(\.\d+)*", version or "")
    return tuple(int(p) for p in m.group(0).split(".")) if m else None


def version_color(platform, version):
    limits = STATE["appConfig"]["platforms"].get(platform)
    if limits is None:
        raise ApiError(400, "APP-00001", f"unknown platform {platform}")
    asked = version_tuple(version)
    if asked is None:
        return VERSION_COLORS["unknown"]
    if asked < version_tuple(limits["minVersion"]):
        return VERSION_COLORS["hard"]
    if asked < version_tuple(limits["latestVersion"]):
        return VERSION_COLORS["soft"]
    return VERSION_COLORS["ok"]


def language_by(key, value):
    return next((lang for lang in STATE["languages"] if lang[key] == value), None)


def language_for_id(lang_id):
    lang = language_by("id", lang_id)
    if lang is None:
        raise ApiError(400, "REF-00001", f"unknown language id {lang_id}")
    return lang["code"]


def localized(value, code):
    """A {languageCode: text} map gives the text in that language, else in the default one."""
    if not isinstance(value, dict):
        return value
    return value.get(code) or value.get(STATE["appConfig"]["defaultLanguage"]) or next(iter(value.values()), "")


def currency_id(code):
    return next((c["id"] for c in STATE["currencies"] if c["code"] == code), None)


def hashes():
    return {
        "langHash": digest(STATE["languages"]),
        "countryHash": digest(STATE["countries"], STATE["currencies"]),
        "topCountriesHash": digest(STATE["topCountries"], STATE["countries"]),
    }


# ---- handlers: references (app start) ----

def app_config(req):
    """ExtendedAppConfigEntity; languageCode is accepted as any ISO3 code (the device's may be unsupported)."""
    req.arg("languageCode")
    color = version_color(req.arg("platform"), req.arg("version"))
    config = STATE["appConfig"]
    default = language_by("code", config["defaultLanguage"])
    params = dict(config["params"], defaultLanguage=default)
    return dict(appParams=params, versionColor=color, **hashes())


def languages(req):
    """LanguageListNetworkEntity."""
    return {"languageList": STATE["languages"], "langHash": hashes()["langHash"]}


def countries(req):
    """CountryListNetworkEntity: countries and currencies named in the language asked."""
    code = language_for_id(req.arg("langId", int))
    return {
        "countryList": [
            {"id": c["id"], "code": c["code"], "name": localized(c["name"], code),
             "defCurrencyId": currency_id(c["defCurrency"]), "canHaveFDD": c["canHaveFDD"],
             "forMail": c["forMail"], "forResidence": c["forResidence"]}
            for c in STATE["countries"]],
        "availableCurrencies": [
            {"id": c["id"], "code": c["code"], "name": localized(c["name"], code), "symbol": c["symbol"],
             "availableForRegistration": c["availableForRegistration"]}
            for c in STATE["currencies"]],
        "countryHash": hashes()["countryHash"],
    }


def top_countries(req):
    """TopCountryListNetworkEntity: rank is the place in the state's topCountries list, from 1."""
    code = language_for_id(req.arg("langId", int))
    top = [c for top_code in STATE["topCountries"] for c in STATE["countries"] if c["code"] == top_code]
    return {
        "topCountries": [{"id": c["id"], "code": c["code"], "name": localized(c["name"], code), "rank": rank}
                         for rank, c in enumerate(top, 1)],
        "topCountriesHash": hashes()["topCountriesHash"],
    }


# ---- handlers: login ----

# errCodes the app maps to AuthenticationFailure (core/clean/base/domain/exception), by client status.
STATUS_ERRORS = {
    "BLOCKED": ("DIP-00423", "Your account is blocked. Please contact us."),
    "REFUSED": ("DIP-00436", "Access to your account is refused."),
    "UNAVAILABLE": ("DIP-00424", "Your account is not available at the moment."),
}
ERROR_UNVERIFIED_DEVICE = ("DIP-00028", "This device is new. Enter the code we sent you by SMS.")
ERROR_OTP_EXPIRED = ("DIP-00027", "The code is wrong or has expired. Log in again to get a new one.")


def basic_credentials(req):
    """(login, password) from the Basic Authorization header; None when it is missing or malformed."""
    auth = req.headers.get("Authorization") or ""
    if not auth.startswith("Basic "):
        return None
    try:
        login, _, password = base64.b64decode(auth[6:]).decode("utf-8").partition(":")
    except ValueError:
        return None
    return login, password


def client_by_phone(phone):
    digits = re.sub(r"\D", "", phone or "")
    return next((c for c in STATE["clients"] if re.sub(r"\D", "", c["phone"]) == digits), None) if digits else None


def authenticate_mobile_app(req):
    """LoginApi.logIn: Basic auth of suffix+phone:password, LoginEntity body; the session id is the clisessionid header.

    Wrong phone or password answers 401 (the app's AuthorizationError); a client status other than ACTIVE its errCode;
    for a client with verifyDevices, a device not in its devices asks for the client's OTP (DIP-00028), and a login
    carrying the right otp adds the device.
    """
    credentials = basic_credentials(req)
    suffix = STATE["appConfig"]["params"].get("loginSuffix", "")
    client = None
    if credentials and credentials[0].startswith(suffix):
        client = client_by_phone(credentials[0][len(suffix):])
    if client is None or client["password"] != credentials[1]:
        raise ApiError(401, "DIP-00401", "Wrong phone number or password.")
    if client.get("status", "ACTIVE") in STATUS_ERRORS:
        raise ApiError(400, *STATUS_ERRORS[client["status"]])
    body = req.body if isinstance(req.body, dict) else {}
    device = body.get("deviceUUID") or ""
    if client.get("verifyDevices") and device not in client.setdefault("devices", []):
        otp = body.get("otp")
        if otp is None:
            raise ApiError(400, *ERROR_UNVERIFIED_DEVICE)
        if otp != client["otp"]:
            raise ApiError(400, *ERROR_OTP_EXPIRED)
        client["devices"].append(device)
    sessions = STATE.setdefault("sessions", {})
    session_id = digest(client["phone"], device, len(sessions))
    sessions[session_id] = {"phone": client["phone"], "authenticationMethod": body.get("authenticationMethod")}
    return 200, {"result": True}, {"clisessionid": session_id}


def request_video_call(req):
    """Api.requestVideoCall from the login screen: the bank is asked to call the phone back on the device named.

    The request is kept in videoCallRequests.
    """
    phone = re.sub(r"\D", "", req.params["phone"])
    body = req.body if isinstance(req.body, dict) else {}
    STATE.setdefault("videoCallRequests", []).append(
        {"phone": phone, "deviceUUID": body.get("deviceUUID"), "devType": body.get("devType"),
         "appVersion": body.get("appVersion")})
    return {}


# ---- handlers: accounts ----

ERROR_NO_SESSION = ("DIP-00401", "Your session has ended. Please log in again.")
ERROR_NO_ACCOUNT = ("ACC-00404", "There is no such account.")
ERROR_ACCOUNT_NOT_EMPTY = ("ACC-00410", "Only an account with a zero balance can be closed.")
ERROR_MAIN_ACCOUNT = ("ACC-00411", "The main account cannot be closed.")
ERROR_NO_CURRENCY = ("ACC-00412", "An account cannot be opened in this currency.")
ERROR_WRONG_SECRET_ANSWER = ("SEC-00001", "The answer to your secret question is wrong.")


def account_owner(req):
    """The client of the session named by the clisessionid header; 401 when there is none."""
    session = STATE.get("sessions", {}).get(req.headers.get("clisessionid") or "")
    client = client_by_phone(session["phone"]) if session else None
    if client is None:
        raise ApiError(401, *ERROR_NO_SESSION)
    return client


def check_secret_answer(req, client):
    """The secretAnswer header (base64, answerType: base64) must match the client's answer, when one is seeded."""
    expected = client.get("secretAnswer")
    if expected is None:
        return
    try:
        given = base64.b64decode(req.headers.get("secretAnswer") or "").decode("utf-8")
    except ValueError:
        given = None
    if given != expected:
        raise ApiError(400, *ERROR_WRONG_SECRET_ANSWER)


def client_accounts(client):
    """The client's open accounts in the state, own ones first, then those shared with the client."""
    accounts = [a for a in STATE.setdefault("accounts", []) if not a.get("closed")]
    return [a for a in accounts if a["ownerPhone"] == client["phone"]] + \
        [a for a in accounts if client["phone"] in a.get("sharedWith", [])]


def client_other_accounts(client):
    """The client's third-party cards in the state."""
    return [o for o in STATE.setdefault("otherAccounts", []) if o["ownerPhone"] == client["phone"]]


def owned_account(client, account_id):
    account = next((a for a in client_accounts(client) if a["id"] == int(account_id)), None)
    if account is None:
        raise ApiError(400, *ERROR_NO_ACCOUNT)
    return account


def account_card(card):
    """PlasticCardEntity/VirtualCardEntity; None stays None (no card)."""
    if not card:
        return None
    return {"id": card.get("id"), "maskedPan": card.get("maskedPan"), "cardStatus": card.get("cardStatus", "ACTIVE"),
            "canOpen": card.get("canOpen", False), "canReorder": card.get("canReorder", False),
            "canUnblock": card.get("canUnblock", False), "canLink": card.get("canLink", False),
            "canUnlink": card.get("canUnlink", False), "tokenRefId": card.get("tokenRefId"),
            "inControlCpnId": card.get("inControlCpnId"), "network": card.get("network")}


def account_entity(client, account):
    """AccountNetworkEntity: available = balance - blocked."""
    return {"id": account["id"], "ownerId": client["profile"]["id"], "accountName": account["accountName"],
            "ccyId": account["ccyId"], "balance": account["balance"],
            "availableBalance": account["balance"] - account.get("blocked", 0), "blocked": account.get("blocked", 0),
            "plasticCard": account_card(account.get("plasticCard")), "virtualCard": account_card(account.get("virtualCard")),
            "state": account.get("state", "ACTIVE"), "default": account.get("default", False),
            "myShared": account.get("myShared", False), "supervised": account.get("supervised", False),
            "main": account.get("main", False), "own": account.get("own", True) and account["ownerPhone"] == client["phone"],
            "shared": account.get("shared", False) or client["phone"] in account.get("sharedWith", [])}


def dip_accounts(req):
    """AccountListNetworkEntity; walletId (Google Pay) does not change the list."""
    client = account_owner(req)
    return {"accounts": [account_entity(client, a) for a in client_accounts(client)]}


def account_info(req):
    """AccountNetworkEntity of one of the client's accounts."""
    client = account_owner(req)
    return account_entity(client, owned_account(client, req.arg("accountId", int)))


def other_accounts(req):
    """OtherAccountListEntity: the client's third-party cards (top-up sources)."""
    client = account_owner(req)
    return {"thirdAccounts": [{"accountName": o["accountName"], "accountId": o["accountId"], "maskedPan": o["maskedPan"],
                               "subtype": o.get("subtype")}
                              for o in client_other_accounts(client) if not o.get("closed")]}


def new_account_currencies(req):
    """AccountAvailableCurrenciesEntity: the currencies an account can be opened in, with the cards each allows."""
    account_owner(req)
    code = STATE["appConfig"]["defaultLanguage"]
    return {"accountCurrencyList": [
        {"id": c["id"], "code": c["code"], "name": localized(c["name"], code), "symbol": c["symbol"],
         "canOpenPlastic": c.get("canOpenPlastic", True), "canOpenVirtual": c.get("canOpenVirtual", True)}
        for c in STATE["currencies"] if c.get("availableForAccount", True)]}


def card_fee(currency, fee):
    """CardFeeEntity of a fee in coins, charged in the account's currency."""
    return {"orderingFeeCurrencyId": currency["id"], "orderingFeeAmount": fee.get("ordering", 0),
            "orderingFeeEnoughFunds": True, "monthlyFeeCurrencyId": currency["id"], "monthlyFeeAmount": fee.get("monthly", 0)}


def opening_account_fees(req):
    """OpenAccountFeeNetworkEntity: plastic and virtual card fees per currency."""
    account_owner(req)
    return {"feeList": [
        {"currencyId": c["id"], "currencyCode": c["code"],
         "plasticCardFee": card_fee(c, c.get("cardFees", {}).get("plastic", {})),
         "virtualCardFee": card_fee(c, c.get("cardFees", {}).get("virtual", {}))}
        for c in STATE["currencies"] if c.get("availableForAccount", True)]}


def create_account(req):
    """CreateAccountEntity -> CreatedAccountNetworkEntity; the new account is empty and the client's first in its currency becomes default."""
    client = account_owner(req)
    check_secret_answer(req, client)
    body = req.body if isinstance(req.body, dict) else {}
    currency = next((c for c in STATE["currencies"] if c["id"] == body.get("ccyId") and c.get("availableForAccount", True)), None)
    name = (body.get("accountName") or "").strip()
    if currency is None:
        raise ApiError(400, *ERROR_NO_CURRENCY)
    if not name:
        raise ApiError(400, "ACC-00413", "Enter a name for the account.")
    accounts = STATE.setdefault("accounts", [])
    account_id = max([a["id"] for a in accounts] + [1000]) + 1
    account = {"id": account_id, "ownerPhone": client["phone"], "accountName": name, "ccyId": currency["id"],
               "balance": 0, "blocked": 0, "state": "ACTIVE", "main": False, "own": True,
               "default": not any(a["ccyId"] == currency["id"] for a in client_accounts(client))}
    if body.get("openVirtualCard"):
        account["virtualCard"] = {"id": account_id * 10 + 2, "maskedPan": "5375 **** **** %04d" % (account_id % 10000),
                                  "network": "MASTERCARD"}
    if body.get("openPlasticCard"):
        account["plasticCard"] = {"id": account_id * 10 + 1, "maskedPan": "5375 **** **** %04d" % ((account_id + 1) % 10000),
                                  "cardStatus": "INACTIVE", "network": "MASTERCARD"}
    accounts.append(account)
    return {"id": account_id, "accountName": name, "ccy": currency["code"], "ccyID": currency["id"], "balance": 0,
            "availableBalance": 0, "blocked": 0, "pendingIn": 0, "pendingOut": 0, "main": False,
            "isDefault": account["default"], "canOpenVirtualCard": "virtualCard" not in account,
            "canOpenPlasticCard": "plasticCard" not in account, "isMyShared": False, "isSupervised": False,
            "ownerId": client["profile"]["id"], "virtualCardId": account.get("virtualCard", {}).get("id"),
            "maskedPan": account.get("plasticCard", {}).get("maskedPan"),
            "plasticCardId": account.get("plasticCard", {}).get("id"),
            "plasticCardStatus": account.get("plasticCard", {}).get("cardStatus"),
            "unblockPlasticCardId": None, "unblockVirtualCardId": None}


def close_account(req):
    """Closes an own, non-main account with a zero balance."""
    client = account_owner(req)
    check_secret_answer(req, client)
    account = owned_account(client, req.params["accountId"])
    if account.get("main"):
        raise ApiError(400, *ERROR_MAIN_ACCOUNT)
    if account["balance"] != 0:
        raise ApiError(400, *ERROR_ACCOUNT_NOT_EMPTY)
    account["closed"] = True
    return {"result": True}


def close_other_account(req):
    """Removes a third-party card."""
    client = account_owner(req)
    other = next((o for o in client_other_accounts(client) if o["accountId"] == int(req.params["accountId"])), None)
    if other is None:
        raise ApiError(400, *ERROR_NO_ACCOUNT)
    other["closed"] = True
    return {"result": True}


def rename_account(req):
    """AccountNameNetworkEntity {value}: renames an own account or a third-party card."""
    client = account_owner(req)
    name = ((req.body or {}).get("value") or "").strip() if isinstance(req.body, dict) else ""
    if not name:
        raise ApiError(400, "ACC-00413", "Enter a name for the account.")
    account_id = int(req.params["accountId"])
    other = next((o for o in client_other_accounts(client) if o["accountId"] == account_id), None)
    if other is not None:
        other["accountName"] = name
    else:
        owned_account(client, account_id)["accountName"] = name
    return {"result": True}


def set_account_as_default(req):
    """Makes the account the default one of its currency; the others in that currency stop being default."""
    client = account_owner(req)
    check_secret_answer(req, client)
    account = owned_account(client, req.params["accountId"])
    for other in client_accounts(client):
        if other["ccyId"] == account["ccyId"]:
            other["default"] = other is account
    return {"result": True}


def update_account_sharing(req):
    """AccountSharingDetailsNetworkEntity: keeps the pals the account is shared with; a pal who is a client of the
    bank and was not invited to the account yet gets an ACCOUNT_SHARING invitation (accept or decline)."""
    client = account_owner(req)
    check_secret_answer(req, client)
    account = owned_account(client, req.params["accountId"])
    details = (req.body or {}).get("sharingDetails") if isinstance(req.body, dict) else None
    account["sharingDetails"] = details or []
    account["myShared"] = bool(details)
    notifications = STATE.setdefault("notifications", [])
    for detail in details or []:
        pal = client_by_phone(detail.get("phoneNumber"))
        if pal is None or any(n["ownerPhone"] == pal["phone"] and n.get("accountId") == account["id"]
                              for n in notifications if n["notifyTypeName"] == "ACCOUNT_SHARING"):
            continue
        notify_id = max([n["notifyId"] for n in notifications] + [9000]) + 1
        name = f'{client["profile"].get("clientFirstName", "")} {client["profile"].get("clientLastName", "")}'.strip()
        notifications.append({"ownerPhone": pal["phone"], "notifyId": notify_id, "typeId": 20,
                              "detailsRef": f"20;{notify_id}", "priority": 0, "notifyTypeName": "ACCOUNT_SHARING",
                              "fullName": name, "accountId": account["id"], "stateId": 50, "stateName": "Waiting",
                              "avlActions": "A;D;", "isRead": False, "date": now_utc().strftime("%Y-%m-%dT%H:%M:%S+0000")})
    return {"result": True}


# ---- handlers: admin ----

# ---- handlers: DIP transfer and face-to-face ----

ERROR_DIP_FUNDS = ("DIP-00021", "There are not enough funds on the account.")
ERROR_F2F_CANCELLED = ("DIP-00014", "The payment was cancelled.")
ERROR_F2F_USED = ("DIP-00015", "The payment has already been made.")


def currency_by_id(ccy_id):
    return next((c for c in STATE["currencies"] if c["id"] == ccy_id), None)


def dip_rate(src_ccy_id, dst_ccy_id):
    """Source units for one destination unit, from the PLN values in STATE["fxRates"]; 1 for one currency."""
    if src_ccy_id == dst_ccy_id:
        return 1.0
    rates = STATE.get("fxRates", {})
    src, dst = currency_by_id(src_ccy_id), currency_by_id(dst_ccy_id)
    return rates[dst["code"]] / rates[src["code"]]


def dip_available(account):
    return account["balance"] - account.get("blocked", 0)


def dip_calculation(client, body):
    """CalculatedPaymentEntity: the side named by fxFixedSide is kept, the other converted; no fee."""
    account = owned_account(client, body.get("srcAccountId") or 0)
    dst_ccy = body.get("dstCurrencyId") or account["ccyId"]
    rate = dip_rate(account["ccyId"], dst_ccy)
    side = body.get("fxFixedSide") or "buy"
    if side == "sell":
        src_amount = int(body.get("srcAmount") or 0)
        dst_amount = int(round(src_amount / rate))
    else:
        dst_amount = int(body.get("dstAmount") or 0)
        src_amount = int(round(dst_amount * rate))
    return {"dipFXRate": rate, "dipFXRateRev": 1 / rate, "dipFXRateChanged": False,
            "dstAmount": dst_amount, "dstCurrencyId": dst_ccy, "dstId": body.get("dstId"),
            "fxCalcId": None, "fxFixedSide": side, "isEnoughFunds": dip_available(account) >= src_amount,
            "srcAccountId": account["id"], "srcAmount": src_amount, "srcCurrencyId": account["ccyId"],
            "srcFeeAmount": 0, "srcFeeCurrencyId": account["ccyId"], "status": "ready"}


def dip_source_accounts(req):
    """SourceAccountListEntity: every account of the client, marked GREEN/RED by whether it covers dstAmount."""
    client = account_owner(req)
    body = req.body or {}
    dst_amount, dst_ccy = body.get("dstAmount"), body.get("dstCurrencyId")
    suitable = []
    for a in client_accounts(client):
        mark = "BLACK"
        if dst_amount and dst_ccy and currency_by_id(dst_ccy):
            enough = dip_available(a) >= round(dst_amount * dip_rate(a["ccyId"], dst_ccy))
            mark = "GREEN" if enough else "RED"
        suitable.append({"accountId": a["id"], "accountName": a["accountName"], "ccy": currency_by_id(a["ccyId"])["code"],
                         "ccyId": a["ccyId"], "isDefault": a.get("default", False), "mark": mark})
    return {"dstAmount": dst_amount, "dstCurrencyId": dst_ccy, "dstId": None, "suitableAccounts": suitable}


def dip_pals(req):
    """PalsListEntity: the other clients of the bank, by name and phone."""
    client = account_owner(req)
    pals = [{"imageMURL": None, "imageSURL": None, "palPhone": "+" + c["phone"], "phoneChanged": False,
             "palName": f'{c["profile"].get("clientFirstName", "")} {c["profile"].get("clientLastName", "")}'.strip()}
            for c in STATE["clients"] if c["phone"] != client["phone"]]
    return {"clientPalList": pals}


def dip_currencies(req):
    """CurrencyListEntity with the hash the app caches it under."""
    account_owner(req)
    currencies = [{"id": c["id"], "code": c["code"], "symbol": c.get("symbol")} for c in STATE["currencies"]]
    return {"currencies": currencies, "dipTransferCurrencyHash": digest(currencies)}


def dip_calculate(req):
    return dip_calculation(account_owner(req), req.body or {})


def dip_account_entity(account):
    """dip AccountEntity of the source account after the transfer."""
    return {"id": account["id"], "accountName": account["accountName"], "ccy": currency_by_id(account["ccyId"])["code"],
            "ccyID": account["ccyId"], "balance": account["balance"], "availableBalance": dip_available(account),
            "blocked": account.get("blocked", 0), "main": account.get("main", False), "isDefault": account.get("default", False)}


def dip_credit(phone, ccy_id, amount):
    """Credits the recipient client's account in that currency (default one first), else their main account
    at the exchange rate; nothing when the phone is not a client's."""
    digits = re.sub(r"\D", "", phone or "")
    recipient = client_by_phone(digits)
    if recipient is None:
        return
    accounts = [a for a in client_accounts(recipient) if a["ccyId"] == ccy_id]
    accounts.sort(key=lambda a: not a.get("default", False))
    if accounts:
        accounts[0]["balance"] += amount
        return
    main = next((a for a in client_accounts(recipient) if a.get("main")), None) or next(iter(client_accounts(recipient)), None)
    if main is not None:
        main["balance"] += int(round(amount / dip_rate(ccy_id, main["ccyId"])))


def dip_execute(req):
    """PaymentResultEntity: amounts that no longer match give amounts_changed, otherwise the money moves."""
    client = account_owner(req)
    body = req.body or {}
    result = dip_calculation(client, body)
    if result["dstAmount"] <= 0 or result["srcAmount"] <= 0:
        return dict(result, srcAccount=None, transactionId=None, status="wrong_amount")
    if (result["srcAmount"], result["dstAmount"]) != (body.get("srcAmount"), body.get("dstAmount")):
        return dict(result, srcAccount=None, transactionId=None, status="amounts_changed")
    if not result["isEnoughFunds"]:
        raise ApiError(400, *ERROR_DIP_FUNDS)
    account = owned_account(client, result["srcAccountId"])
    account["balance"] -= result["srcAmount"] + result["srcFeeAmount"]
    dip_credit(body.get("dstId"), result["dstCurrencyId"], result["dstAmount"])
    transfers = STATE.setdefault("dipTransfers", [])
    transaction_id = 5000 + len(transfers) + 1
    transfers.append(dict(result, transactionId=transaction_id, ownerPhone=client["phone"], note=body.get("note"), status="completed"))
    return dict(result, srcAccount=dip_account_entity(account), transactionId=transaction_id, status="completed")


def dip_request(req):
    """DipTransferRequestEntity: the request is stored as a "requestdip" notification of the payer (the client with
    phone dstId), which requestedDiPTransfer gives back to them."""
    client = account_owner(req)
    body = req.body or {}
    payer = client_by_phone(body.get("dstId"))
    if payer is None:
        raise ApiError(400, *ERROR_NO_PAYEE)
    notifications = STATE.setdefault("notifications", [])
    notify_id = max([n["notifyId"] for n in notifications] + [9000]) + 1
    tran_id = max([n.get("tranId") or 0 for n in notifications] + [8000]) + 1
    profile = client.get("profile", {})
    notifications.append({"ownerPhone": payer["phone"], "notifyId": notify_id, "typeId": 10,
                          "detailsRef": "10;%d" % notify_id, "tranId": tran_id, "priority": 0,
                          "notifyTypeName": "DIP_TRANSFER",
                          "fullName": "%s %s" % (profile.get("clientFirstName", ""), profile.get("clientLastName", "")),
                          "requesterPhone": client["phone"], "amount": body.get("dstAmount"),
                          "ccyId": body.get("dstCurrencyId"), "finType": "D", "note": body.get("note"),
                          "stateId": 50, "stateName": "Waiting for payment", "avlActions": "R;AR;", "isRead": False,
                          "date": now_utc().strftime("%Y-%m-%dT%H:%M:%S+0000")})
    return {"transactionId": tran_id, "dstId": body.get("dstId"), "dstAmount": body.get("dstAmount"),
            "dstCurrencyId": body.get("dstCurrencyId"), "note": body.get("note")}


def f2f_calculation(client, body):
    """SendingPaymentResultEntity: money is sent in the source account's currency, without a fee."""
    account = owned_account(client, body.get("srcAccountId") or 0)
    amount = int(body.get("dstAmount") or 0)
    return {"dipFXRate": 1.0, "dipFXRateChanged": False, "dstAmount": amount, "fxFixedSide": "buy",
            "isEnoughFunds": dip_available(account) >= amount, "isFeeEnoughFunds": True,
            "srcAccountId": account["id"], "srcAmount": amount, "srcCurrencyId": account["ccyId"],
            "srcFeeAmount": 0, "srcFeeCurrencyId": account["ccyId"], "status": "ready"}


def f2f_calculate(req):
    return f2f_calculation(account_owner(req), req.body or {})


def f2f_send_request(req):
    """SendingQRResultEntity: a one-time QR code the receiver scans; the money moves when they complete it."""
    client = account_owner(req)
    body = req.body or {}
    result = f2f_calculation(client, body)
    if result["dstAmount"] <= 0 or not result["isEnoughFunds"]:
        raise ApiError(400, *ERROR_DIP_FUNDS)
    codes = STATE.setdefault("f2fQrCodes", {})
    qr_code = "F2F-" + digest(client["phone"], len(codes), result)[:16]
    codes[qr_code] = dict(result, ownerPhone=client["phone"], note=body.get("note"), state="pending")
    return dict(result, qrCode=qr_code)


def f2f_qr(qr_code):
    entry = STATE.setdefault("f2fQrCodes", {}).get(qr_code or "")
    if entry is None or entry["state"] == "cancelled":
        raise ApiError(400, *ERROR_F2F_CANCELLED)
    if entry["state"] == "done":
        raise ApiError(400, *ERROR_F2F_USED)
    return entry


def f2f_cancel(req):
    client = account_owner(req)
    entry = f2f_qr(req.params["qrCode"])
    if entry["ownerPhone"] == client["phone"]:
        entry["state"] = "cancelled"
    return {}


def f2f_complete(req):
    """SendFaceToFaceResultEntity: the scanning client takes the money of a pending QR code."""
    client = account_owner(req)
    body = req.body or {}
    entry = f2f_qr(body.get("qrCode"))
    sender = client_by_phone(entry["ownerPhone"])
    source = owned_account(sender, entry["srcAccountId"])
    if dip_available(source) < entry["srcAmount"]:
        raise ApiError(400, *ERROR_DIP_FUNDS)
    source["balance"] -= entry["srcAmount"]
    dip_credit(client["phone"], entry["srcCurrencyId"], entry["dstAmount"])
    entry["state"] = "done"
    return {"status": "completed"}


# ---- transactions and notifications (history, details, receipt PDF, notification list and actions) ----

ERROR_NO_TRANSACTION = ("TRN-00001", "The transaction was not found.")
ERROR_NO_NOTIFICATION = ("NTF-00001", "The notification was not found.")
ERROR_NOTIFICATION_HANDLED = ("NTF-00002", "The notification has already been handled.")
TYPE_IDS = {"FACE_TO_FACE": 1, "DIP_TRANSFER": 2, "BANKTRAN_IN": 3, "CARD_TRAN": 4, "BANK_TRANSFER": 5,
            "TOPUP_3D_CARD": 7, "FEE": 10}


def history_items(account):
    """The account's history, newest first: the seeded items plus the DiP transfers sent from it."""
    items = [h for h in STATE.setdefault("history", []) if h["accountId"] == account["id"]]
    for t in STATE.get("dipTransfers", []):
        if t.get("srcAccountId") == account["id"]:
            items.append({"id": t["transactionId"], "accountId": account["id"], "typeName": "DIP_TRANSFER", "finType": "D",
                          "amount": t["srcAmount"], "ccyId": t["srcCurrencyId"], "feeAmount": t.get("srcFeeAmount") or None,
                          "stateId": 100, "stateName": "Done", "fullName": t.get("dstId") or "", "note": t.get("note"),
                          "date": t.get("date") or "2026-12-15T12:00:00+0000"})
    return sorted(items, key=lambda h: h["date"], reverse=True)


def history_entity(item):
    """TransactionNetworkEntity of one history item."""
    ccy = currency_by_id(item["ccyId"]) or {}
    fee = item.get("feeAmount")
    return {"id": item["id"], "amount": item["amount"], "ccyId": item["ccyId"], "ccySymbol": ccy.get("symbol"),
            "feeAmount": fee, "feeCcyId": item["ccyId"] if fee else None, "feeCcySymbol": ccy.get("symbol") if fee else None,
            "typeId": TYPE_IDS.get(item["typeName"], 0), "typeName": item["typeName"], "finType": item["finType"],
            "stateId": item["stateId"], "stateName": item["stateName"], "fullName": item["fullName"],
            "itemDateISO": item["date"]}


def history_item(client, item_id):
    for account in client_accounts(client):
        for item in history_items(account):
            if item["id"] == int(item_id):
                return account, item
    raise ApiError(400, *ERROR_NO_TRANSACTION)


def account_history(req):
    """AccountTransactionsEntity: the account as SimplifiedAccountEntity and its history."""
    client = account_owner(req)
    account = owned_account(client, req.params["accountId"])
    ccy = currency_by_id(account["ccyId"]) or {}
    simplified = {"accountId": account["id"], "accountName": account["accountName"], "balance": account["balance"],
                  "availableBalance": dip_available(account), "blocked": account.get("blocked", 0), "ccy": ccy.get("code"),
                  "ccyId": account["ccyId"], "isDefault": account.get("default", False), "isMyShared": account.get("myShared", False),
                  "isSupervised": account.get("supervised", False), "main": account.get("main", False),
                  "own": account.get("own", True), "shared": account.get("shared", False), "state": account.get("state", "ACTIVE")}
    return {"account": simplified, "accountHistoryList": [history_entity(h) for h in history_items(account)]}


def transaction_details(req):
    """TransactionDetailsEntity (or DashboardDetailsEntity, a part of it) of one history item; the path's typeId is not needed to find it."""
    client = account_owner(req)
    account, item = history_item(client, req.params["id"])
    ccy = currency_by_id(item["ccyId"]) or {}
    fee = item.get("feeAmount")
    return {"iconURL": None, "fullName": item["fullName"], "dtails": item.get("place", ""), "eventDate": None,
            "eventDateISO": item["date"], "stateId": item["stateId"], "itemDateISO": item["date"],
            "trnAmount": item["amount"], "trnCcyId": item["ccyId"], "trnCcySymbol": ccy.get("symbol"),
            "accAmount": item["amount"] + (fee or 0), "accCcyId": account["ccyId"],
            "accCcySymbol": (currency_by_id(account["ccyId"]) or {}).get("symbol"), "rate": 1.0, "rateRev": 1.0,
            "trnFeeAmount": fee, "trnFeeCcyId": item["ccyId"] if fee else None, "trnFeeCcySymbol": ccy.get("symbol") if fee else None,
            "trnType": item["typeName"], "convFeeAmount": None, "convFeeCcyId": None, "convFeeCcySymbol": None,
            "notifyTypeName": item["typeName"], "accountName": account["accountName"], "maskedPan": item.get("maskedPan"),
            "madeBy": item.get("madeBy"), "category": item.get("category"), "note": item.get("note"), "finType": item["finType"],
            "status": item["stateName"], "finishDate": item["date"] if item["stateId"] == 100 else None, "warning": None,
            "tranItemId": item["id"], "typeId": TYPE_IDS.get(item["typeName"], 0), "notifyId": None, "ecbMarkup": None,
            "showReceipt": item["stateId"] == 100}


def pdf_document(lines):
    """A one-page PDF showing the lines of text."""
    text = "BT /F1 12 Tf 50 780 Td 16 TL " + " ".join(
        "(" + line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj T*" for line in lines) + " ET"
    objects = ["<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
               "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
               f"<< /Length {len(text)} >>\nstream\n{text}\nendstream",
               "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
    out, offsets = "%PDF-1.4\n", []
    for number, body in enumerate(objects, 1):
        offsets.append(len(out.encode("latin-1")))
        out += f"{number} 0 obj\n{body}\nendobj\n"
    xref = len(out.encode("latin-1"))
    out += f"xref\n0 {len(objects) + 1}\n0000000000 65535 f \n" + "".join(f"{o:010d} 00000 n \n" for o in offsets)
    out += f"trailer\n<< /Size {len(objects) + 1} /Root 1 0 R >>\nstartxref\n{xref}\n%%EOF\n"
    return out.encode("latin-1", "replace")


def transaction_receipt(req):
    """ReceiptEntity: a PDF (base64) listing the transaction, named after it."""
    client = account_owner(req)
    account, item = history_item(client, req.arg("tranItemId", int))
    ccy = currency_by_id(item["ccyId"]) or {}
    lines = ["DorvoRix - transaction receipt", f"Transaction: {item['id']}", f"Date: {item['date']}",
             f"Account: {account['accountName']}", f"Counterparty: {item['fullName']}",
             f"Amount: {item['amount'] / 100:.2f} {ccy.get('code', '')}", f"Status: {item['stateName']}"]
    return {"name": f"receipt_{item['id']}.pdf", "receipt": base64.b64encode(pdf_document(lines)).decode()}


def client_notifications(client):
    return [n for n in STATE.setdefault("notifications", []) if n["ownerPhone"] == client["phone"]]


def notification_entity(n):
    """NotificationEntity of one notification."""
    ccy = currency_by_id(n.get("ccyId")) or {}
    return {"detailsRef": n["detailsRef"], "typeId": n["typeId"], "notifyId": n["notifyId"], "tranId": n.get("tranId"),
            "priority": n.get("priority", 0), "stateId": n.get("stateId"), "stateName": n.get("stateName"),
            "notifyTypeName": n["notifyTypeName"], "notifyDate": None, "notifyDateISO": n["date"],
            "fullName": n.get("fullName"), "ccyId": n.get("ccyId"), "ccySymbol": ccy.get("symbol"), "amount": n.get("amount"),
            "feeCcyId": None, "feeCcySymbol": None, "feeAmount": None, "finType": n.get("finType"),
            "avlActions": n.get("avlActions", ""), "isRead": n.get("isRead", False)}


def notification_by_ids(client, ids):
    ids = ids or {}
    for n in client_notifications(client):
        if (ids.get("detailsRef") and n["detailsRef"] == ids["detailsRef"]) or \
                (n["typeId"] == ids.get("typeId") and n["notifyId"] == ids.get("notifyId")):
            return n
    raise ApiError(400, *ERROR_NO_NOTIFICATION)


def notification_by(client, key, value):
    n = next((n for n in client_notifications(client) if n.get(key) == int(value)), None)
    if n is None:
        raise ApiError(400, *ERROR_NO_NOTIFICATION)
    if not n.get("avlActions"):
        raise ApiError(400, *ERROR_NOTIFICATION_HANDLED)
    return n


def handled(n, state_id, state_name):
    """The notification's actions are done: it is read and offers no more buttons."""
    n.update(stateId=state_id, stateName=state_name, avlActions="", isRead=True)
    return {}


def notifications_list(req):
    """NotificationsListEntity: the client's notifications, newest first."""
    client = account_owner(req)
    items = sorted(client_notifications(client), key=lambda n: n["date"], reverse=True)
    return {"notificationList": [notification_entity(n) for n in items]}


def notification_details(req):
    """NotificationDetailsEntity of the notification named by the body's ids."""
    client = account_owner(req)
    n = notification_by_ids(client, req.body)
    ccy = currency_by_id(n.get("ccyId")) or {}
    return {"iconURL": None, "fullName": n.get("fullName"), "dtails": n.get("message", ""), "eventDate": None,
            "eventDateISO": n["date"], "typeId": n["typeId"], "notifyId": n["notifyId"], "tranId": n.get("tranId"),
            "tranItemId": n.get("tranId"), "notifyDate": None, "notifyDateISO": n["date"], "stateId": n.get("stateId"),
            "trnAmount": n.get("amount"), "trnCcyId": n.get("ccyId"), "trnCcySymbol": ccy.get("symbol"),
            "accAmount": n.get("amount"), "accCcyId": n.get("ccyId"), "accCcySymbol": ccy.get("symbol"), "rate": 1.0,
            "rateRev": 1.0, "trnFeeAmount": None, "trnFeeCcyId": None, "trnFeeCcySymbol": None, "convFeeAmount": None,
            "convFeeCcyId": None, "convFeeCcySymbol": None, "trnType": n["notifyTypeName"],
            "notifyTypeName": n["notifyTypeName"], "accountName": None, "maskedPan": None, "madeBy": None,
            "category": None, "note": n.get("note"), "finType": n.get("finType"), "status": n.get("stateName"),
            "finishDate": None, "warning": None, "hint": n.get("hint"), "ecbMarkup": None, "avlActions": n.get("avlActions", "")}


def mark_notification_read(req):
    notification_by_ids(account_owner(req), req.body)["isRead"] = True
    return {}


def mark_notification_list_read(req):
    client = account_owner(req)
    for ids in (req.body or {}).get("notifications") or []:
        notification_by_ids(client, ids)["isRead"] = True
    return {}


def mark_all_read(req):
    """Marks the listed notifications read; tile ids are the tiles' business and are ignored here."""
    client = account_owner(req)
    for ids in (req.body or {}).get("notifications") or []:
        notification_by_ids(client, ids)["isRead"] = True
    return {}


def credit_account(client, account, amount):
    account["balance"] += amount
    STATE.setdefault("history", []).append(
        {"id": 7000 + len(STATE["history"]) + 1, "accountId": account["id"], "typeName": "DIP_TRANSFER", "finType": "C",
         "amount": amount, "ccyId": account["ccyId"], "feeAmount": None, "stateId": 100, "stateName": "Done",
         "fullName": "", "date": "2026-12-15T12:00:00+0000"})


def accept_transfer(req):
    """Credits the transfer to the client's (default) account in its currency; AccountEntity of that account."""
    client = account_owner(req)
    n = notification_by(client, "tranId", req.arg("id", int))
    accounts = sorted((a for a in client_accounts(client) if a["ccyId"] == n["ccyId"]), key=lambda a: not a.get("default", False))
    if not accounts:
        raise ApiError(400, *ERROR_NO_CURRENCY)
    account = accounts[0]
    credit_account(client, account, n["amount"])
    STATE["history"][-1]["fullName"] = n.get("fullName", "")
    handled(n, 100, "Done")
    return {"id": account["id"], "accountName": account["accountName"], "ccyID": account["ccyId"],
            "ccy": currency_by_id(account["ccyId"])["code"], "balance": account["balance"],
            "availableBalance": dip_available(account), "own": account.get("own", True), "shared": account.get("shared", False),
            "main": account.get("main", False), "isDefault": account.get("default", False),
            "supervised": account.get("supervised", False)}


def reject_transfer(req):
    client = account_owner(req)
    return handled(notification_by(client, "tranId", (req.body or {}).get("tranId") or 0), -10, "Cancelled")


def conversion_target(client, n):
    """The client's main account, where a transfer in a currency they hold no account in is converted to."""
    return next((a for a in client_accounts(client) if a.get("main")), None) or owned_account(client, 0)


def conversion_details(req):
    """AcceptWithConversionDetailsEntity: the transfer converted into the main account at the day's rate."""
    client = account_owner(req)
    n = notification_by(client, "tranId", (req.body or {}).get("tranId") or 0)
    account = conversion_target(client, n)
    rate = dip_rate(account["ccyId"], n["ccyId"])
    trn, acc = currency_by_id(n["ccyId"]), currency_by_id(account["ccyId"])
    return {"tranId": n["tranId"], "accName": account["accountName"], "accAmount": int(round(n["amount"] * rate)),
            "accCcyId": acc["id"], "accCcy": acc["code"], "accCcySymbol": acc["symbol"], "feeAmount": 0,
            "feeCcyId": acc["id"], "feeCcy": acc["code"], "feeCcySymbol": acc["symbol"], "trnAmount": n["amount"],
            "trnCcyId": trn["id"], "trnCcy": trn["code"], "trnCcySymbol": trn["symbol"], "clientRate": rate,
            "clientRateRev": 1 / rate, "fxCalcId": n["tranId"], "fxCalcReason": "", "fxRateChanged": False,
            "isFeeEnoughFunds": True, "status": "ready"}


def accept_with_conversion(req):
    client = account_owner(req)
    body = req.body or {}
    n = notification_by(client, "tranId", body.get("tranId") or 0)
    account = conversion_target(client, n)
    credit_account(client, account, int(round(n["amount"] * dip_rate(account["ccyId"], n["ccyId"]))))
    return handled(n, 100, "Done")


def create_account_details(req):
    """CreateAccountDetailsEntity: the account that accepting would open, without a fee."""
    client = account_owner(req)
    n = notification_by(client, "tranId", (req.body or {}).get("tranId") or 0)
    ccy = currency_by_id(n["ccyId"])
    return {"tranId": n["tranId"], "accName": f"{ccy['code']} account", "accCcyId": ccy["id"], "accCcy": ccy["code"],
            "feeAmount": 0, "feeCcyId": ccy["id"], "feeCcy": ccy["code"]}


def create_account_and_accept(req):
    client = account_owner(req)
    n = notification_by(client, "tranId", (req.body or {}).get("tranId") or 0)
    ccy = currency_by_id(n["ccyId"])
    accounts = STATE.setdefault("accounts", [])
    account = {"id": max([a["id"] for a in accounts] + [1000]) + 1, "ownerPhone": client["phone"],
               "accountName": f"{ccy['code']} account", "ccyId": ccy["id"], "balance": 0, "blocked": 0, "state": "ACTIVE",
               "main": False, "default": not any(a["ccyId"] == ccy["id"] for a in client_accounts(client)), "own": True}
    accounts.append(account)
    credit_account(client, account, n["amount"])
    return handled(n, 100, "Done")


def requested_dip_transfer(req):
    """CreateDipTransferPaymentRequestEntity of a money request: the payment the requester (dstId) asks this client for."""
    n = notification_by(account_owner(req), "tranId", req.params["tranId"])
    return {"transactionId": n["tranId"], "dstId": "+" + n.get("requesterPhone", ""), "dstAmount": n.get("amount"),
            "dstCurrencyId": n.get("ccyId"), "note": n.get("note")}


def accept_sharing(req):
    """The invitation's account (the notification's accountId) is shared with the client from now on."""
    client = account_owner(req)
    n = notification_by(client, "notifyId", req.params["accountId"])
    account = next((a for a in STATE.setdefault("accounts", []) if a["id"] == n.get("accountId")), None)
    if account is not None and client["phone"] not in account.get("sharedWith", []):
        account.setdefault("sharedWith", []).append(client["phone"])
    return handled(n, 100, "Accepted")


def decline_sharing(req):
    client = account_owner(req)
    return handled(notification_by(client, "notifyId", req.params["accountId"]), -10, "Declined")


def tds_accept(req):
    """MerchantUrlEntity: the merchant's address to go back to (empty when it has none)."""
    n = notification_by(account_owner(req), "tranId", req.params["tranId"])
    handled(n, 100, "Done")
    return {"value": n.get("merchantUrl", "")}


def tds_decline(req):
    n = notification_by(account_owner(req), "tranId", req.params["tranId"])
    handled(n, -10, "Cancelled")
    return {"value": n.get("merchantUrl", "")}


def aspsp_approve(req):
    return handled(notification_by(account_owner(req), "notifyId", req.params["notifyId"]), 100, "Approved")


def aspsp_decline(req):
    return handled(notification_by(account_owner(req), "notifyId", req.params["notifyId"]), -10, "Declined")


# ---- handlers: registration ----

ERROR_ALREADY_REGISTERED = ("DIP-00190", "This phone number already belongs to a client. Please log in.")
ERROR_DEVICE_NOT_VERIFIED = ("REG-00001", "This device is not verified.")
ERROR_WRONG_SMS_CODE = ("REG-00002", "The code is wrong or has expired.")
ERROR_PHONE_NOT_VERIFIED = ("REG-00003", "The phone number is not verified.")


def registrations():
    """Registration state: issued device pushes, then per phone its SMS, code and saved data."""
    return STATE.setdefault("registrations", {"pushes": {}, "phones": {}})


def phone_digits(phone):
    return re.sub(r"\D", "", phone or "")


def registration_push(req):
    """PhoneVerificationApi.sendVerifyPushRequest: a push of type regverifycode carrying a verifyCode goes to the device."""
    body = req.body if isinstance(req.body, dict) else {}
    token = body.get("pushToken") or ""
    if not token:
        raise ApiError(400, "REQ-00004", "missing pushToken")
    pushes = registrations()["pushes"]
    push_id = str(len(pushes) + 1)
    pushes[push_id] = {"pushToken": token, "type": "regverifycode", "verifyCode": digest("device", token, push_id)[:12]}
    return {"pushMessageId": push_id}


def registration_sms(req):
    """requestVerificationCode: for a verified device (pushToken = a verifyCode sent) an SMS code goes to the phone; answers its number."""
    body = req.body if isinstance(req.body, dict) else {}
    if not any(p["verifyCode"] == body.get("pushToken") for p in registrations()["pushes"].values()):
        raise ApiError(400, *ERROR_DEVICE_NOT_VERIFIED)
    phone = phone_digits(req.params["phone"])
    entry = registrations()["phones"].setdefault(phone, {"data": {"phone": phone, "stepNo": 0}})
    entry["smsNumber"] = entry.get("smsNumber", 0) + 1
    entry["code"] = str(int(digest("sms", phone, entry["smsNumber"])[:8], 16) % 1000000).zfill(6)
    entry["sms"] = f"Your registration code is {entry['code']} (#{entry['smsNumber']})"
    return {"smsNumber": entry["smsNumber"]}


def registration_save_point_by_phone(req):
    """loadSavepointByPhone: with the phone's last SMS code, the phone is verified and its save point answered."""
    phone = phone_digits(req.params["phone"])
    entry = registrations()["phones"].get(phone)
    if entry is None or entry.get("code") is None or req.query.get("code") != entry["code"]:
        raise ApiError(400, *ERROR_WRONG_SMS_CODE)
    entry["verified"] = True
    return entry["data"]


def verified_registration(body, creating=False):
    """The registration of a verified phone; a phone of a client not created by it (or, when creating, of any client) answers DIP-00190."""
    phone = phone_digits(body.get("phone"))
    entry = registrations()["phones"].get(phone)
    if entry is None or not entry.get("verified"):
        raise ApiError(400, *ERROR_PHONE_NOT_VERIFIED)
    if client_by_phone(phone) is not None and (creating or entry.get("clientId") is None):
        raise ApiError(400, *ERROR_ALREADY_REGISTERED)
    return phone, entry


def registration_save_point(req):
    """RegistrationApi.saveRegistrationPoint: keeps the data gathered so far for the verified phone at its stepNo."""
    body = req.body if isinstance(req.body, dict) else {}
    _, entry = verified_registration(body)
    entry["data"].update({k: body[k] for k in ("stepNo", "email", "countryId", "addressRegisteredAsMail") if body.get(k) is not None})
    return {}


def registration_selfie(req):
    """RegistrationApi.saveSelfie: keeps one selfie (STRAIGHT or SMILING) of the phone's registration."""
    body = req.body if isinstance(req.body, dict) else {}
    if not body.get("base64Image"):
        raise ApiError(400, "REQ-00004", "missing base64Image")
    _, entry = verified_registration({"phone": req.params["phone"]})
    entry.setdefault("selfies", {})[req.params["faceMode"]] = digest(body["base64Image"])
    return {}


def register_new_client(req):
    """RegistrationApi.registerNewClient: creates the client of the verified phone, who can then log in with the password."""
    body = req.body if isinstance(req.body, dict) else {}
    phone, entry = verified_registration(body, creating=True)
    if not body.get("password"):
        raise ApiError(400, "REQ-00004", "missing password")
    client_id = max([c["profile"]["id"] for c in STATE["clients"]] + [1000]) + 1
    data = {**entry["data"], **{k: v for k, v in body.items() if v is not None}}
    STATE["clients"].append({
        "phone": phone, "password": body["password"], "otp": entry["code"], "status": "ACTIVE",
        "verifyDevices": False, "devices": [],
        "profile": {
            "id": client_id, "mainPhone": phone, "presentedLogin": phone, "email": data.get("email"),
            "emailIsVerified": False, "langId": data.get("languageId"), "countryId": data.get("countryId"),
            "residenceCountryId": data.get("countryId"), "secQuestion": data.get("secretQuestion"),
            "secAnswerAttemptCnt": 0, "stateId": 1, "ddStatus": "NO_FDD", "clientIsNew": True,
            "registeredAddrAsmail": bool(data.get("addressRegisteredAsMail")), "addresses": [], "imagesStatus": [],
            "consents": data.get("termsAndConditions") or [], "avatar": {"imageType": None, "imageURL": None},
        },
    })
    entry["clientId"] = client_id
    return {"clientId": client_id}


def upload_document(req):
    """DocumentsApi.uploadDocument: the logged-in client's scanned document shows in the profile's imagesStatus."""
    client = account_owner(req)
    body = req.body if isinstance(req.body, dict) else {}
    if not body.get("base64Image"):
        raise ApiError(400, "REQ-00004", "missing base64Image")
    store_client_image(client, int(req.params["typeId"]), body["base64Image"])
    return {}


def store_client_image(client, type_id, base64_image):
    """One image per type: listed in the profile's imagesStatus, kept as sent (NEW until the bank judges it)."""
    images = client["profile"].setdefault("imagesStatus", [])
    images[:] = [i for i in images if i.get("typeId") != type_id]
    images.append({"typeId": type_id, "linkId": len(images) + 1, "status": "PENDING"})
    client.setdefault("images", {})[f"{type_id}/{images[-1]['linkId']}"] = {"base64Image": base64_image, "state": "NEW"}


# ---- handlers: bank and card transfers ----

ERROR_SCA_REQUIRED = ("DIP-00602", "Confirm the payment with your password.")
ERROR_SCA_WRONG = ("DIP-00603", "The password is wrong.")
ERROR_NO_PAYEE = ("PAY-00404", "There is no such payee.")
ERROR_NO_CARD = ("CRD-00404", "There is no such card.")
ERROR_OWN_BANK_CARD = ("DIP-00884", "This card belongs to a client of our bank. Send the money by DIP transfer instead.")
OWN_BANK_BINS = ("5375",)


def sca_confirmed(req, client):
    """SCA: a payment without the scapassword header answers DIP-00602; the retry carries the client's password."""
    given = req.headers.get("scapassword")
    if not given:
        raise ApiError(400, *ERROR_SCA_REQUIRED)
    if given != client.get("password"):
        raise ApiError(400, *ERROR_SCA_WRONG)


def bank_currency_entity(c):
    return {"ccy": c["code"], "ccyId": c["id"], "name": localized(c.get("name"), "eng"), "symbol": c.get("symbol")}


def bank_currencies(req):
    """CurrencyListEntity: every currency a bank transfer can be made in, with its hash."""
    account_owner(req)
    currencies = [bank_currency_entity(c) for c in STATE["currencies"]]
    return {"currencyList": currencies, "payeeCurrencyHash": digest(currencies)}


def bank_payment_types(req):
    """TypeListEntity from STATE["bankPaymentTypes"]."""
    account_owner(req)
    types = STATE.get("bankPaymentTypes", [])
    return {"payeePaymentTypeHash": digest(types), "payments": types}


def bank_payment_type(name):
    return next((t for t in STATE.get("bankPaymentTypes", []) if t["type"] == name), None)


def bank_type_currencies(req):
    """CurrencyListEntity: the type's default currency, or every currency when the type lets it be changed."""
    account_owner(req)
    kind = bank_payment_type(req.params["paymentType"]) or {}
    currencies = [bank_currency_entity(c) for c in STATE["currencies"]
                  if kind.get("currencyEditable", True) or c["id"] == kind.get("defaultCcyId")]
    return {"currencyList": currencies, "payeeCurrencyHash": digest(currencies)}


def bank_type_countries(req):
    """CountryListEntity: the type's default country, or every country when the type lets it be changed."""
    account_owner(req)
    kind = bank_payment_type(req.params["paymentType"]) or {}
    return {"availCountryList": [{"id": c["id"], "code": c["code"], "code3": c["code"], "name": localized(c.get("name"), "eng")}
                                 for c in STATE["countries"]
                                 if kind.get("countryEditable", True) or c["id"] == kind.get("defaultCountryId")]}


def bank_transfer_hashes():
    """The client config's hashes of the bank-transfer lists, as their endpoints compute them."""
    return {"payeeCurrencyHash": digest([bank_currency_entity(c) for c in STATE["currencies"]]),
            "payeePaymentTypeHash": digest(STATE.get("bankPaymentTypes", [])),
            "bankTransferReasonHash": digest(STATE.get("bankTransferReasons", []))}


def bank_reasons(req):
    """ReasonListEntity from STATE["bankTransferReasons"]."""
    account_owner(req)
    reasons = STATE.get("bankTransferReasons", [])
    return {"bankTransferReasonHash": digest(reasons), "reasonList": reasons}


def client_payees(client):
    return [p for p in STATE.setdefault("payees", []) if p["ownerPhone"] == client["phone"] and not p.get("deleted")]


def payee_entity(p):
    ccy = currency_by_id(p.get("currencyId")) or {}
    return {k: p.get(k) for k in ("id", "accountNo", "address1", "address2", "bankId", "city", "companyName", "countryId",
                                  "currencyId", "firstName", "isIndividual", "lastName", "nickName", "paymentType", "zip")} \
        | {"currencyCode": ccy.get("code")}


def bank_payees(req):
    """PayeeListEntity: the client's saved payees."""
    return {"payeeList": [payee_entity(p) for p in client_payees(account_owner(req))]}


def bank_payee(client, payee_id):
    payee = next((p for p in client_payees(client) if p["id"] == payee_id), None)
    if payee is None:
        raise ApiError(400, *ERROR_NO_PAYEE)
    return payee


PAYEE_FIELDS = ("accountNo", "address1", "address2", "bankId", "city", "companyName", "countryId", "currencyId",
                "firstName", "isIndividual", "lastName", "nickName", "paymentType", "zip")


def bank_new_payee(req):
    """PayeeEntity of the payee saved from the body, with its new id."""
    client = account_owner(req)
    body = req.body or {}
    payees = STATE.setdefault("payees", [])
    payee = {k: body.get(k) for k in PAYEE_FIELDS}
    payee.update(id=max([p["id"] for p in payees] + [7000]) + 1, ownerPhone=client["phone"])
    payees.append(payee)
    return payee_entity(payee)


def bank_update_payee(req):
    client = account_owner(req)
    body = req.body or {}
    bank_payee(client, body.get("id")).update({k: body.get(k) for k in PAYEE_FIELDS})
    return {"result": True}


def bank_delete_payee(req):
    client = account_owner(req)
    bank_payee(client, (req.body or {}).get("id"))["deleted"] = True
    return {"result": True}


def bank_source_accounts(req):
    """SourceAccountListEntity: the client's accounts, G when one covers the amount, R when not, B with no amount."""
    client = account_owner(req)
    body = req.body or {}
    dst_amount, dst_ccy = body.get("dstAmount"), body.get("dstCurrencyId")
    suitable = []
    for a in client_accounts(client):
        mark = "B"
        if dst_amount and dst_ccy and currency_by_id(dst_ccy):
            mark = "G" if dip_available(a) >= round(dst_amount * dip_rate(a["ccyId"], dst_ccy)) else "R"
        suitable.append({"accountId": a["id"], "accountName": a["accountName"], "ccy": currency_by_id(a["ccyId"])["code"],
                         "ccyId": a["ccyId"], "isDefault": a.get("default", False), "mark": mark})
    return {"dstAmount": dst_amount, "dstCurrencyId": dst_ccy, "dstId": None, "fxFixedSide": body.get("fxFixedSide"),
            "suitableAccounts": suitable}


def bank_calculation(client, body):
    """CalculatedPaymentEntity: the side named by fxFixedSide is kept, the other converted; fee from STATE["bankTransferFee"]."""
    account = owned_account(client, body.get("srcAccountId") or 0)
    payee = bank_payee(client, body.get("payeeId")) if body.get("payeeId") else {}
    dst_ccy = body.get("dstCurrencyId") or payee.get("currencyId") or account["ccyId"]
    rate = dip_rate(account["ccyId"], dst_ccy)
    side = (body.get("fxFixedSide") or "buy").lower()
    if side == "sell":
        src_amount = int(body.get("srcAmount") or 0)
        dst_amount = int(round(src_amount / rate))
    else:
        dst_amount = int(body.get("dstAmount") or 0)
        src_amount = int(round(dst_amount * rate))
    fee = int(STATE.get("bankTransferFee", 0))
    available = dip_available(account)
    return {"dstCurrencyId": dst_ccy, "dstAmount": dst_amount, "srcAccountId": account["id"], "srcCurrencyId": account["ccyId"],
            "srcAmount": src_amount, "srcFeeCurrencyId": account["ccyId"], "srcFeeAmount": fee,
            "isEnoughFunds": available >= src_amount, "isFeeEnoughFunds": available >= src_amount + fee,
            "fxFixedSide": side, "dipFXRate": rate, "dipFXRateRev": 1 / rate, "dipFXRateChanged": False,
            "fxCalcId": None, "status": "READY", "payeeId": body.get("payeeId")}


def bank_calculate(req):
    return bank_calculation(account_owner(req), req.body or {})


def bank_execute(req):
    """PaymentResultEntity: asks for SCA first; changed amounts give AMOUNTS_CHANGED, otherwise the money leaves
    the account and the transfer shows in its history."""
    client = account_owner(req)
    body = req.body or {}
    result = bank_calculation(client, body)
    if result["dstAmount"] <= 0:
        return dict(result, srcAccount=None, transactionId=None, status="WRONG_AMOUNT")
    if (result["srcAmount"], result["dstAmount"]) != (body.get("srcAmount"), body.get("dstAmount")):
        return dict(result, srcAccount=None, transactionId=None, status="AMOUNTS_CHANGED")
    if not result["isFeeEnoughFunds"]:
        raise ApiError(400, *ERROR_DIP_FUNDS)
    sca_confirmed(req, client)
    payee = bank_payee(client, body.get("payeeId"))
    account = owned_account(client, result["srcAccountId"])
    account["balance"] -= result["srcAmount"] + result["srcFeeAmount"]
    history = STATE.setdefault("history", [])
    transaction_id = 8000 + len(history) + 1
    name = " ".join(x for x in (payee.get("firstName"), payee.get("lastName")) if x) or payee.get("companyName") or ""
    history.append({"id": transaction_id, "accountId": account["id"], "typeName": "BANK_TRANSFER", "finType": "D",
                    "amount": result["srcAmount"], "ccyId": account["ccyId"], "feeAmount": result["srcFeeAmount"] or None,
                    "stateId": 100, "stateName": "Done", "fullName": name, "note": body.get("note"),
                    "date": "2026-12-15T12:00:00+0000"})
    return dict(result, srcAccount=dip_account_entity(account), transactionId=transaction_id, status="COMPLETED")


def client_recipient_cards(client):
    return [c for c in STATE.setdefault("recipientCards", []) if c["ownerPhone"] == client["phone"] and not c.get("closed")]


def card_recipients(req):
    """RecipientCardsEntity: the client's saved recipient cards (a new card is saved by its first payment)."""
    client = account_owner(req)
    return {"cards": [{"id": c["id"], "maskedPan": c["maskedPan"], "name": c["name"]}
                      for c in client_recipient_cards(client) if not c.get("pending")]}


def card_check(req):
    """CardDetailsEntity: a saved card by dstAccountId, a new one by cardPan (own-bank cards answer DIP-00884)."""
    client = account_owner(req)
    body = req.body or {}
    if body.get("dstAccountId"):
        card = next((c for c in client_recipient_cards(client) if c["id"] == body["dstAccountId"]), None)
        if card is None:
            raise ApiError(400, *ERROR_NO_CARD)
        pan = card["maskedPan"]
    else:
        pan = re.sub(r"\D", "", body.get("cardPan") or "")
        if pan.startswith(OWN_BANK_BINS):
            raise ApiError(400, *ERROR_OWN_BANK_CARD)
        cards = STATE.setdefault("recipientCards", [])
        card = next((c for c in client_recipient_cards(client) if c.get("pan") == pan), None)
        if card is None:
            card = {"id": max([c["id"] for c in cards] + [9000]) + 1, "ownerPhone": client["phone"], "pan": pan,
                    "maskedPan": pan[:4] + " **** **** " + pan[-4:], "name": body.get("cardName") or "Card " + pan[-4:],
                    "pending": True}
            cards.append(card)
    domestic = pan.startswith(tuple(STATE.get("domesticCardBins", ["4", "5"])))
    return {"dstAccountId": card["id"], "domestic": domestic,
            "fundsAvailabilityMessage": "within 30 minutes" if domestic else "within 2 business days"}


def card_calculation(client, body):
    """FeeEntity: a fee of STATE["cardTransferFeePercent"] percent of the amount, in the source account's currency."""
    account = owned_account(client, body.get("srcAccountId") or 0)
    amount = int(body.get("amount") or body.get("trnAmount") or 0)
    fee = int(round(amount * STATE.get("cardTransferFeePercent", 1) / 100))
    available = dip_available(account)
    return {"accEnoughFunds": available >= amount, "feeAmount": fee,
            "feeCurrencyCode": currency_by_id(account["ccyId"])["code"], "feeEnoughFunds": available >= amount + fee}


def card_calculate(req):
    return card_calculation(account_owner(req), req.body or {})


def card_execute(req):
    """Sends the amount to the recipient card after SCA; the source account pays amount and fee. A new card is
    saved under the card holder's name that its payment carries (dstAccountName)."""
    client = account_owner(req)
    body = req.body or {}
    fee = card_calculation(client, {"srcAccountId": body.get("srcAccountId"), "amount": body.get("trnAmount")})
    if not fee["feeEnoughFunds"]:
        raise ApiError(400, *ERROR_DIP_FUNDS)
    card = next((c for c in client_recipient_cards(client) if c["id"] == body.get("dstAccountId")), None)
    if card is None:
        raise ApiError(400, *ERROR_NO_CARD)
    sca_confirmed(req, client)
    account = owned_account(client, body["srcAccountId"])
    amount = int(body.get("trnAmount") or 0)
    account["balance"] -= amount + fee["feeAmount"]
    card.pop("pending", None)
    if body.get("dstAccountName"):
        card["name"] = body["dstAccountName"]
    history = STATE.setdefault("history", [])
    history.append({"id": 8500 + len(history) + 1, "accountId": account["id"], "typeName": "CARD_TRAN", "finType": "D",
                    "amount": amount, "ccyId": account["ccyId"], "feeAmount": fee["feeAmount"] or None, "stateId": 100,
                    "stateName": "Done", "fullName": card["name"], "date": "2026-12-15T12:00:00+0000"})
    return {"result": True}


def card_close_recipient(req):
    """Removes a saved recipient card (the card-transfer side of accounts/{accountId}/closeOtherAccount)."""
    client = account_owner(req)
    card = next((c for c in client_recipient_cards(client) if c["id"] == int(req.params["accountId"])), None)
    if card is None:
        return close_other_account(req)
    card["closed"] = True
    return {"result": True}


# ---- cards: order, virtual, settings, PIN, activation, link, ePIN, Google Pay ----

ERROR_CARD_NOT_FOUND = ("CRD-00101", "There is no such card.")
ERROR_CARD_NOT_ALLOWED = ("CRD-00102", "This card operation is not available for the account.")
ERROR_CARD_WRONG_CODE = ("CRD-00103", "The activation code is wrong.")
ERROR_CARD_PIN = ("CRD-00104", "The PIN must be 4 digits.")
ERROR_CARD_TOKEN = ("CRD-00105", "The card number or token is not valid.")
# A 1x1 PNG, served as both sides of a card image.
CARD_IMAGE_PNG = ("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")


def next_card_id():
    """One more than the largest card id in the state."""
    ids = [c.get("id") or 0 for a in STATE.setdefault("accounts", [])
           for c in (a.get("plasticCard"), a.get("virtualCard")) if c]
    return max(ids + [10000]) + 1


def card_pan(card_id):
    """A Mastercard-like 16-digit PAN made from the card id."""
    return "5375" + str(card_id).rjust(12, "0")[-12:]


def masked(pan):
    return f"{pan[:4]} **** **** {pan[-4:]}"


def full_pan(card):
    """The card's PAN; a seeded card without one gets its masked PAN's digits with zeros between."""
    if card.get("pan"):
        return card["pan"]
    digits = "".join(ch for ch in card.get("maskedPan") or "" if ch.isdigit())
    return digits[:4] + "0" * 8 + digits[-4:] if len(digits) >= 8 else card_pan(card["id"])


def client_card(client, card_id):
    """(account, kind, card) of the client's card with this id; 400 when there is none."""
    for account in client_accounts(client):
        for kind in ("plasticCard", "virtualCard"):
            card = account.get(kind)
            if card and card.get("id") == int(card_id):
                return account, kind, card
    raise ApiError(400, *ERROR_CARD_NOT_FOUND)


def new_card(network="MASTERCARD", status="ACTIVE", **extra):
    card_id = next_card_id()
    pan = card_pan(card_id)
    card = {"id": card_id, "pan": pan, "maskedPan": masked(pan), "cardStatus": status, "network": network}
    card.update(extra)
    return card


def check_pin(pin):
    if not (pin and len(pin) == 4 and pin.isdigit()):
        raise ApiError(400, *ERROR_CARD_PIN)


def account_currency(account):
    return next((c for c in STATE["currencies"] if c["id"] == account["ccyId"]), {"id": account["ccyId"]})


def opening_card_fee(req):
    """CardFeeEntity of ordering a card of cardType (CARD_TYPE_PLASTIC / CARD_TYPE_VIRTUAL) on the account."""
    client = account_owner(req)
    account = owned_account(client, req.params["accountId"])
    currency = account_currency(account)
    kind = "plastic" if req.arg("cardType") == "CARD_TYPE_PLASTIC" else "virtual"
    fee = card_fee(currency, currency.get("cardFees", {}).get(kind, {}))
    fee["orderingFeeEnoughFunds"] = account["balance"] - account.get("blocked", 0) >= fee["orderingFeeAmount"]
    return fee


def charge_card_fee(account, kind):
    fee = account_currency(account).get("cardFees", {}).get(kind, {}).get("ordering", 0)
    if account["balance"] - account.get("blocked", 0) < fee:
        raise ApiError(400, *ERROR_DIP_FUNDS)
    account["balance"] -= fee


def order_plastic_card(req):
    """A new plastic card, inactive until activated with its activationCode (QR) and a PIN; the ordering fee is charged."""
    client = account_owner(req)
    account = owned_account(client, req.params["accountId"])
    current = account.get("plasticCard")
    if current and current.get("id") and current.get("cardStatus") in ("ACTIVE", "INACTIVE"):
        raise ApiError(400, *ERROR_CARD_NOT_ALLOWED)
    charge_card_fee(account, "plastic")
    card_id = next_card_id()
    code = hashlib.sha1(f"{client['phone']}:{card_id}".encode()).hexdigest()[:30].upper()
    account["plasticCard"] = new_card(status="INACTIVE", noName=req.arg("noName") == "true",
                                      ePin=req.query.get("ePin") or None, activationCode=code)
    return {}


def create_virtual_card(req):
    client = account_owner(req)
    check_secret_answer(req, client)
    account = owned_account(client, req.params["accountId"])
    current = account.get("virtualCard")
    if current and current.get("id"):
        raise ApiError(400, *ERROR_CARD_NOT_ALLOWED)
    charge_card_fee(account, "virtual")
    account["virtualCard"] = new_card(ePin=req.query.get("ePin") or None, canReorder=True)
    return {}


def replace_virtual_card(req):
    """The virtual card gets a new number; the old one stops working."""
    client = account_owner(req)
    check_secret_answer(req, client)
    account = owned_account(client, req.params["accountId"])
    if not (account.get("virtualCard") or {}).get("id"):
        raise ApiError(400, *ERROR_CARD_NOT_ALLOWED)
    account["virtualCard"] = new_card(ePin=req.query.get("ePin") or None, canReorder=True)
    return {}


def cancel_card(kind):
    def handler(req):
        """The card is gone; a new one can be ordered."""
        client = account_owner(req)
        check_secret_answer(req, client)
        account = owned_account(client, req.params["accountId"])
        if not (account.get(kind) or {}).get("id"):
            raise ApiError(400, *ERROR_CARD_NOT_FOUND)
        account[kind] = {"canOpen": True}
        return {}
    return handler


def freeze_card(frozen):
    def handler(req):
        """A frozen card keeps its status and can be unblocked (canUnblock)."""
        client = account_owner(req)
        _, _, card = client_card(client, req.params["cardId"])
        card["canUnblock"] = frozen
        return {}
    return handler


def card_security_info(req):
    """CardSecurityInfoEntity: the card's full number."""
    client = account_owner(req)
    check_secret_answer(req, client)
    _, _, card = client_card(client, req.arg("cardId", int))
    return {"pan": full_pan(card)}


def card_view(req):
    """CardPicturesEntity: base64 images of both sides."""
    client = account_owner(req)
    check_secret_answer(req, client)
    client_card(client, req.params["cardId"])
    return {"frontView": CARD_IMAGE_PNG, "backView": CARD_IMAGE_PNG}


def account_cards(req):
    """CardListEntity of the account's cards."""
    client = account_owner(req)
    account = owned_account(client, req.params["accountId"])
    cards = []
    for kind, type_name in (("plasticCard", "CARD_TYPE_PLASTIC"), ("virtualCard", "CARD_TYPE_VIRTUAL")):
        card = account.get(kind)
        if card and card.get("id"):
            cards.append({"id": card["id"], "maskedPan": card["maskedPan"], "accountId": account["id"],
                          "clientId": client["profile"]["id"], "type": type_name, "state": card.get("cardStatus", "ACTIVE"),
                          "network": card.get("network"), "firstName": client["profile"].get("firstName"),
                          "lastName": client["profile"].get("lastName"),
                          "canActivate": card.get("cardStatus") == "INACTIVE", "noName": card.get("noName", False)})
    return {"cards": cards}


def change_card_pin(kind):
    def handler(req):
        """The PIN (query PIN for plastic, body {pin} for virtual) of the account's card."""
        client = account_owner(req)
        check_secret_answer(req, client)
        account = owned_account(client, req.params["accountId"])
        card = account.get(kind)
        if not (card and card.get("id")):
            raise ApiError(400, *ERROR_CARD_NOT_FOUND)
        pin = req.arg("PIN") if kind == "plasticCard" else (req.body or {}).get("pin")
        check_pin(pin)
        card["pin"] = pin
        return {}
    return handler


def activate_plastic_card(req):
    """The inactive plastic card whose activationCode is the QR code becomes active with the PIN."""
    client = account_owner(req)
    check_secret_answer(req, client)
    qr, pin = req.arg("QR"), req.arg("PIN")
    check_pin(pin)
    for account in client_accounts(client):
        card = account.get("plasticCard") or {}
        if card.get("cardStatus") == "INACTIVE" and card.get("activationCode") == qr:
            card.update({"cardStatus": "ACTIVE", "pin": pin})
            return {}
    raise ApiError(400, *ERROR_CARD_WRONG_CODE)


def linkable_card(token):
    card = next((c for c in STATE.setdefault("linkableCards", []) if c["token"] == token and not c.get("linked")), None)
    if card is None:
        raise ApiError(400, *ERROR_CARD_TOKEN)
    return card


def card_link_accounts(req):
    """LinkCardAccountListEntity: the client's accounts in the card's currency without a plastic card."""
    client = account_owner(req)
    card = linkable_card(req.arg("cardToken"))
    currency = next(c for c in STATE["currencies"] if c["code"] == card["currencyCode"])
    suitable = [a for a in client_accounts(client)
                if a["ccyId"] == currency["id"] and not (a.get("plasticCard") or {}).get("id")]
    return {"accountLinkList": [{"accountId": a["id"], "accountSName": a["accountName"], "currencyCode": currency["code"],
                                 "currencyId": currency["id"], "currencySymbol": currency.get("symbol"),
                                 "isDefault": a.get("default", False), "isShared": a.get("shared", False)} for a in suitable],
            "canOpenNewAccount": currency.get("availableForAccount", True),
            "cardCurrency": {"id": currency["id"], "code": currency["code"],
                             "name": localized(currency["name"], STATE["appConfig"]["defaultLanguage"]),
                             "symbol": currency.get("symbol")}}


def link_card(card, body):
    check_pin(body.get("pin"))
    card["linked"] = True
    return new_card(network=card.get("network", "MASTERCARD"), pin=body["pin"], ePin=body.get("ePin") or None,
                    **({"pan": card["pan"], "maskedPan": masked(card["pan"])} if card.get("pan") else {}))


def link_card_to_existing_account(req):
    client = account_owner(req)
    body = req.body or {}
    card = linkable_card(body.get("univToken"))
    account = owned_account(client, body.get("accountId"))
    if (account.get("plasticCard") or {}).get("id"):
        raise ApiError(400, *ERROR_CARD_NOT_ALLOWED)
    account["plasticCard"] = link_card(card, body)
    return {}


def link_card_to_new_account(req):
    """A new empty account in the card's currency, holding the card."""
    client = account_owner(req)
    body = req.body or {}
    card = linkable_card(body.get("univToken"))
    currency = next(c for c in STATE["currencies"] if c["code"] == card["currencyCode"])
    accounts = STATE.setdefault("accounts", [])
    plastic = link_card(card, body)
    accounts.append({"id": max([a["id"] for a in accounts] + [1000]) + 1, "ownerPhone": client["phone"],
                     "accountName": body.get("accountName") or currency["code"], "ccyId": currency["id"], "balance": 0,
                     "state": "ACTIVE", "own": True, "plasticCard": plastic})
    return {}


def cards_without_epin(req):
    """CardEntity (epin) array: the client's active cards that have no ePIN."""
    client = account_owner(req)
    result = []
    for account in client_accounts(client):
        code = account_currency(account).get("code")
        for kind, type_name in (("plasticCard", "CARD_TYPE_PLASTIC"), ("virtualCard", "CARD_TYPE_VIRTUAL")):
            card = account.get(kind)
            if card and card.get("id") and card.get("cardStatus", "ACTIVE") == "ACTIVE" and not card.get("ePin"):
                result.append({"cardId": card["id"], "cardType": type_name, "maskedPan": card["maskedPan"],
                               "accountName": account["accountName"], "currencyCode": code})
    return result


def set_epin(req):
    """CardEPinEntity {cardId, ePin}: the card's ePIN (4 digits)."""
    client = account_owner(req)
    body = req.body or {}
    _, _, card = client_card(client, body.get("cardId"))
    check_pin(body.get("ePin"))
    card["ePin"] = body["ePin"]
    return {}


def gpay_card_data(req):
    """MasterPayloadEntity: the opaque card data pushed to Google Pay (the PAN and the card's token id) and the PAN's last digits."""
    client = account_owner(req)
    _, _, card = client_card(client, req.arg("cardId", int))
    pan = full_pan(card)
    data = {"pan": pan, "tokenRefId": card.get("tokenRefId")}
    return {"cardDataBase64": base64.b64encode(json.dumps(data).encode()).decode(), "pan4Digits": pan[-4:]}


def gpay_tokenize_visa(req):
    """VisaPayloadEntity: the opaque card data pushed to Google Pay (the PAN and the card's token id), bound to the device and wallet."""
    client = account_owner(req)
    body = req.body or {}
    _, _, card = client_card(client, body.get("cardId"))
    data = {"pan": full_pan(card), "tokenRefId": card.get("tokenRefId"),
            "hardwareId": body.get("hardwareId") or "", "walletId": body.get("walletId") or ""}
    return {"serializedJwe": base64.b64encode(json.dumps(data).encode()).decode()}



# ---- top-up: popular amounts, bank details, card top-up, Quick Pay ----

TOPUP_FEE_PERCENT = 1


def topup_popular_amounts(req):
    """PopularTopupAmountsEntity: the amounts (in coins) offered as chips, keyed by currency id."""
    account_owner(req)
    return {"availTopupAmounts": STATE.get("popularTopupAmounts", {})}


def topup_payment_details(req):
    """AccountCredentialsListEntity: how to pay into each of the client's accounts (1 HUF, 2 PLN, 3 IBAN)."""
    client = account_owner(req)
    profile = client["profile"]
    types = {"HUF": 1, "PLN": 2}
    result = []
    for account in client_accounts(client):
        code = currency_by_id(account["ccyId"])["code"]
        result.append({"accountName": profile["clientFirstName"] + " " + profile["clientLastName"],
                       "accountNo": "PL%02d1090%020d" % (account["id"] % 97, account["id"]), "bankId": "DRVXPLPW",
                       "bankName": "DorvoRix Bank", "address": "Warsaw, Poland", "ccy": code, "ccyId": account["ccyId"],
                       "paymentType": types.get(code, 3), "ref": profile["mainPhone"], "phoneNumber": profile["mainPhone"]})
    return {"paymentDetailsList": result}


def topup_path(req):
    """TopupPathEntity: a saved card with the same last digits, else the network's path (5 MoneySend, 4 ECARD).

    A new MoneySend card is registered as a pending source, whose id the MoneySend steps name (they carry no card
    number); it joins the saved cards when a top-up from it succeeds."""
    client = account_owner(req)
    pan = "".join(ch for ch in str((req.body or {}).get("pan") or "") if ch.isdigit())
    saved = next((o for o in client_other_accounts(client) if o["maskedPan"][-4:] == pan[-4:]), None)
    subtype = saved["subtype"] if saved else ("MONEYSEND" if pan.startswith("5") else "ECARD")
    if saved is None and subtype == "MONEYSEND" and len(pan) >= 12:
        return {"srcAccountId": pending_topup_card(client, pan)["accountId"], "srcAccountSubtype": subtype}
    return {"srcAccountId": saved["accountId"] if saved else 0, "srcAccountSubtype": subtype}


def pending_topup_card(client, pan):
    """The client's pending MoneySend card with this number, registered on first use."""
    masked = pan[:4] + " **** **** " + pan[-4:]
    cards = STATE.setdefault("pendingTopupCards", [])
    card = next((c for c in cards if c["ownerPhone"] == client["phone"] and c["maskedPan"] == masked), None)
    if card is None:
        card = {"ownerPhone": client["phone"], "accountId": 3001 + len(cards), "maskedPan": masked, "subtype": "MONEYSEND"}
        cards.append(card)
    return card


def topup_fee(amount):
    return int(amount or 0) * TOPUP_FEE_PERCENT // 100


def topup_calculate(req):
    """CalculatedTopupFeeEntity: 1 % of the amount, in the destination currency."""
    client = account_owner(req)
    body = req.body or {}
    owned_account(client, body.get("dstAccountId") or 0)
    return {"feeCurrencyCode": body.get("currencyCode"), "feeAmount": topup_fee(body.get("amount")), "feeEnoughFunds": True}


def topup_credit(client, account_id, amount, name):
    """Credits amount less the fee to the client's account and records it in the history."""
    account = owned_account(client, account_id or 0)
    amount = int(amount or 0)
    if amount <= 0:
        raise ApiError(400, "TOP-00001", "The amount must be greater than zero.")
    fee = topup_fee(amount)
    account["balance"] += amount - fee
    history = STATE.setdefault("history", [])
    history.append({"id": 8700 + len(history) + 1, "accountId": account["id"], "typeName": "TOPUP", "finType": "C",
                    "amount": amount, "ccyId": account["ccyId"], "feeAmount": fee or None, "stateId": 100,
                    "stateName": "Done", "fullName": name, "date": "2026-12-15T12:00:00+0000"})


def topup_result(status):
    return {"acsURL": None, "md": None, "paReq": None, "status": status, "token": None, "returnLink": None,
            "successUrl": None, "errorUrl": None}


def topup_saved_card(req):
    """TopupEntity: tops up from a saved card (a PAYVECTOR card needs the CVV); TopupResultEntity SUCCESS."""
    client = account_owner(req)
    body = req.body or {}
    card = next((o for o in client_other_accounts(client) if o["accountId"] == body.get("srcAccountId")), None)
    if card is None:
        raise ApiError(400, *ERROR_NO_ACCOUNT)
    if card["subtype"] == "PAYVECTOR" and not body.get("cvv"):
        raise ApiError(400, "TOP-00002", "The CVV is required.")
    topup_credit(client, body.get("dstAccountId"), body.get("dstAmount"), card["accountName"])
    return topup_result("SUCCESS")


def topup_new_card(req):
    """TopupWithCardEntity: a new card's top-up waits for its issuer's 3-D Secure (TopupResultEntity THREE_D_SECURE
    naming the issuer's page, the term address and the success and error pages); the term address credits the
    account and saves the card."""
    client = account_owner(req)
    body = req.body or {}
    pan = "".join(ch for ch in str(body.get("cardNumber") or "") if ch.isdigit())
    if len(pan) < 12 or not body.get("cardCVV"):
        raise ApiError(400, "TOP-00003", "The card details are not valid.")
    account = owned_account(client, body.get("accountId") or 0)
    if int(body.get("amount") or 0) <= 0:
        raise ApiError(400, "TOP-00001", "The amount must be greater than zero.")
    transactions = STATE.setdefault("topupTransactions", {})
    md = "MD-" + digest(client["phone"], len(transactions), body)[:16]
    transactions[md] = {"ownerPhone": client["phone"], "dstAccountId": account["id"], "dstAmount": int(body["amount"]),
                        "accountName": body.get("cardName") or "Card", "maskedPan": pan[:4] + " **** **** " + pan[-4:],
                        "state": "issuer"}
    base = tds_base(req, md)
    return dict(topup_result("THREE_D_SECURE"), acsURL=base + "issuer", md=md, paReq="PAREQ-" + md,
                returnLink=base + "term", successUrl=base + "success", errorUrl=base + "error")


ERROR_TDS_NO_CARD = ("TOP-00005", "The card was not found. Enter the card details again.")
ERROR_TDS_NO_TRANSACTION = ("TOP-00006", "The top-up was not found.")
ERROR_TDS_DECLINED = ("TOP-00007", "The card issuer did not confirm the top-up (3-D Secure).")


def tds_base(req, xid):
    return f"http://{req.headers.get('Host') or '127.0.0.1'}/topUp/tds/{xid}/"


def tds_transaction(xid):
    entry = STATE.setdefault("topupTransactions", {}).get(xid or "")
    if entry is None:
        raise ApiError(400, *ERROR_TDS_NO_TRANSACTION)
    return entry


def topup_moneysend_step_one(req):
    """TopupMoneySendStepOneResponseEntity: opens a MoneySend top-up (xid) from a saved or pending card; the
    3-D Secure method page leads to the callback exit address."""
    client = account_owner(req)
    body = req.body or {}
    source_id = body.get("srcAccountId")
    saved = next((o for o in client_other_accounts(client) if o["accountId"] == source_id and not o.get("closed")), None)
    pending = next((c for c in STATE.setdefault("pendingTopupCards", [])
                    if c["ownerPhone"] == client["phone"] and c["accountId"] == source_id), None)
    card = saved or pending
    if card is None:
        raise ApiError(400, *ERROR_TDS_NO_CARD)
    account = owned_account(client, body.get("dstAccountId") or 0)
    if int(body.get("dstAmount") or 0) <= 0:
        raise ApiError(400, "TOP-00001", "The amount must be greater than zero.")
    transactions = STATE.setdefault("topupTransactions", {})
    xid = "XID-" + digest(client["phone"], len(transactions), body)[:16]
    transactions[xid] = {"ownerPhone": client["phone"], "srcAccountId": source_id, "saved": saved is not None,
                         "dstAccountId": account["id"], "dstAmount": int(body["dstAmount"]),
                         "accountName": body.get("accountName") or card.get("accountName") or "Card",
                         "state": "method"}
    exit_url = tds_base(req, xid) + "method"
    page = f'<html><body><script>window.location.replace("{exit_url}");</script></body></html>'
    return {"tdsCallbackExitUrl": exit_url, "tdsMethodContent": page, "xid": xid}


def topup_moneysend_step_two(req):
    """TopupMoneySendStepTwoResponseEntity: a saved card passes without a challenge (SUCCESS); a new card gets the
    issuer's challenge form (THREE_D_SECURE), whose confirmation page is the exit address."""
    client = account_owner(req)
    body = req.body or {}
    entry = tds_transaction(body.get("xid"))
    if entry["ownerPhone"] != client["phone"] or entry["state"] not in ("method", "challenge"):
        raise ApiError(400, *ERROR_TDS_NO_TRANSACTION)
    entry["browser"] = {k: body.get(k) for k in ("browserLanguage", "browserScreenHeight", "browserScreenWidth",
                                                   "browserUserAgent", "ipAddress")}
    if entry["saved"]:
        entry["state"] = "authenticated"
        return {"acsForm": None, "threeDsStatus": "SUCCESS", "webViewExitUrl": None}
    if not body.get("cvv"):
        entry["state"] = "declined"
        raise ApiError(400, "TOP-00002", "The CVV is required.")
    entry["state"] = "challenge"
    confirm_url = tds_base(req, body["xid"]) + "acs"
    form = (f'<html><body><p>Confirm the top-up of {entry["dstAmount"] / 100:.2f} from {entry["accountName"]}.</p>'
            f'<form method="post" action="{confirm_url}"><button type="submit">Confirm</button></form></body></html>')
    return {"acsForm": form, "threeDsStatus": "THREE_D_SECURE", "webViewExitUrl": confirm_url}


def topup_tds_method(req):
    """The 3-D Secure method page's callback address: the page the WebView reaches when the method step is done."""
    entry = tds_transaction(req.params["xid"])
    entry["methodDone"] = True
    return 200, b"<html><body></body></html>", {"Content-Type": "text/html; charset=utf-8"}


def topup_tds_acs(req):
    """The issuer's challenge confirmation (the form's action and the exit address): authenticates a challenged top-up."""
    entry = tds_transaction(req.params["xid"])
    if entry["state"] == "challenge":
        entry["state"] = "authenticated"
    return 200, b"<html><body>Confirmed</body></html>", {"Content-Type": "text/html; charset=utf-8"}


def topup_tds_issuer(req):
    """The card issuer's 3-D Secure page, posted PaReq, TermUrl and MD: asks the client to confirm the top-up."""
    entry = tds_transaction(req.params["xid"])
    form = (f'<html><body><p>Confirm the top-up of {entry["dstAmount"] / 100:.2f} with {entry["maskedPan"]}.</p>'
            f'<form method="post" action="{(req.body or {}).get("TermUrl") or ""}">'
            f'<input type="hidden" name="MD" value="{req.params["xid"]}"><button type="submit">Confirm</button></form></body></html>')
    return 200, form.encode(), {"Content-Type": "text/html; charset=utf-8"}


def topup_tds_term(req):
    """The bank's term address, which the issuer's page posts to on confirmation: credits the top-up, saves the new
    card and sends the WebView to the success page."""
    entry = tds_transaction(req.params["xid"])
    if entry["state"] == "issuer":
        client = client_by_phone(entry["ownerPhone"])
        topup_credit(client, entry["dstAccountId"], entry["dstAmount"], entry["accountName"])
        others = STATE.setdefault("otherAccounts", [])
        others.append({"ownerPhone": client["phone"], "accountId": 2001 + len(others) + 100, "accountName": entry["accountName"],
                       "maskedPan": entry["maskedPan"], "subtype": "ECARD"})
        entry["state"] = "done"
    return 302, b"", {"Location": tds_base(req, req.params["xid"]) + "success", "Content-Type": "text/html"}


def topup_tds_page(req):
    """The success or error page that ends a 3-D Secure top-up in the WebView."""
    return 200, b"<html><body></body></html>", {"Content-Type": "text/html; charset=utf-8"}


def topup_moneysend_status(req):
    """Empty answer once an authenticated MoneySend top-up is credited (a pending card is saved then); otherwise
    the decline reason."""
    client = account_owner(req)
    xid = req.params["xid"]
    entry = tds_transaction(xid)
    if entry["ownerPhone"] != client["phone"]:
        raise ApiError(400, *ERROR_TDS_NO_TRANSACTION)
    if entry["state"] == "authenticated":
        topup_credit(client, entry["dstAccountId"], entry["dstAmount"], entry["accountName"])
        entry["state"] = "done"
        pending = STATE.setdefault("pendingTopupCards", [])
        card = next((c for c in pending if c["ownerPhone"] == client["phone"] and c["accountId"] == entry["srcAccountId"]), None)
        if card is not None:
            pending.remove(card)
            STATE.setdefault("otherAccounts", []).append(dict(card, accountName=entry["accountName"]))
    if entry["state"] != "done":
        entry["state"] = "declined"
        raise ApiError(400, *ERROR_TDS_DECLINED)
    return {}


def quick_pay_payment_types(req):
    """PaymentTypeListEntity: the banks a Quick Pay top-up can go through."""
    account_owner(req)
    return {"quickPayPaymentTypesList": STATE.get("quickPayPaymentTypes", [])}


def quick_pay_calculate(req):
    """TopupFeeEntity: 1 % of the amount, in the top-up currency."""
    client = account_owner(req)
    body = req.body or {}
    owned_account(client, body.get("destinationAccountId") or 0)
    return {"feeCurrencyId": body.get("currencyId"), "feeAmount": topup_fee(body.get("amount")), "feeEnoughFunds": True}


def quick_pay_topup(req):
    """TopupPageEntity: credits the PLN account and answers with the provider page and its return link."""
    client = account_owner(req)
    body = req.body or {}
    kind = next((t for t in STATE.get("quickPayPaymentTypes", []) if t["paymentType"] == body.get("paymentType")), None)
    if kind is None:
        raise ApiError(400, "TOP-00004", "There is no such payment type.")
    topup_credit(client, body.get("destinationAccountId"), body.get("amount"), kind["nameOfBank"])
    base = "http://localhost/quickPay/page/"
    return {"ecardUrl": base + body["paymentType"], "returnLink": base + "return"}


# ---- home and accounts: limits, statements, dashboard details ----

ERROR_EMAIL_NOT_VERIFIED = ("STM-00001", "Verify your e-mail address to receive statements.")
ERROR_NO_STATEMENT_MONTHS = ("STM-00002", "Choose the months to send statements for.")
ERROR_NO_CARD = ("CRD-00404", "The card was not found.")


def now_utc():
    import datetime
    return datetime.datetime.now(datetime.timezone.utc)


def spent_since(account, days, match=lambda item: True):
    """Coins the account spent (debits, done or waiting) in the last days, over the items match accepts."""
    import datetime
    since = now_utc() - datetime.timedelta(days=days)
    total = 0
    for item in history_items(account):
        when = datetime.datetime.strptime(item["date"], "%Y-%m-%dT%H:%M:%S%z")
        if item["finType"] == "D" and when >= since and match(item):
            total += item["amount"] + (item.get("feeAmount") or 0)
    return total


def limit_entity(account, name, days, max_amount, match=lambda item: True):
    """LimitEntity: the maximum, what was spent in the period and what is left of it, in the account's currency."""
    spent = spent_since(account, days, match)
    ccy = currency_by_id(account["ccyId"]) or {}
    return {"name": name, "dayCount": days, "limitAmount": spent, "maxAmount": max_amount,
            "availableAmount": max(max_amount - spent, 0), "ccyId": account["ccyId"], "ccySymbol": ccy.get("symbol")}


def account_limits(req):
    """AccountLimitsEntity: the seeded account limits with the spending of each period computed from the history."""
    client = account_owner(req)
    account = owned_account(client, req.params["accountId"])
    return {"accountLimitList": [limit_entity(account, l["name"], l["dayCount"], l["maxAmount"])
                                 for l in STATE.get("limits", {}).get("account", [])]}


def card_of(client, card_id, account_id=None):
    for account in client_accounts(client):
        if account_id is not None and account["id"] != int(account_id):
            continue
        for kind in ("plasticCard", "virtualCard"):
            card = account.get(kind)
            if card and card.get("id") == int(card_id):
                return account, card
    raise ApiError(400, *ERROR_NO_CARD)


def card_limits_entity(account, card):
    """CardLimitsEntity: purchase and cash limits of the card per day and month, and the annual limit."""
    seeded = STATE.get("limits", {}).get("card", {})
    ccy = currency_by_id(account["ccyId"]) or {}
    on_card = lambda item: item.get("maskedPan") == card.get("maskedPan")
    cash = lambda item: on_card(item) and "CASH" in item["typeName"]
    purchase = lambda item: on_card(item) and "CASH" not in item["typeName"]
    periods = {}
    for period, days in (("daily", 1), ("monthly", 30)):
        caps = seeded.get(period, {})
        periods[period + "Limit"] = {
            "cashLimit": limit_entity(account, "Cash withdrawals", days, caps.get("cash", 0), cash),
            "purchaseLimit": limit_entity(account, "Purchases", days, caps.get("purchase", 0), purchase)}
    annual = seeded.get("annual")
    annual_spent = spent_since(account, 365, on_card)
    return dict(periods, ccySymbol=ccy.get("symbol"), annualMaxAmount=annual,
                annualAvailableAmount=None if annual is None else max(annual - annual_spent, 0))


def card_limits(req):
    """CardLimitsEntity of one of the client's cards."""
    client = account_owner(req)
    account, card = card_of(client, req.params["cardId"])
    return card_limits_entity(account, card)


def account_card_limits(req):
    """CardLimitsEntity of a card of the given account."""
    client = account_owner(req)
    account, card = card_of(client, req.arg("cardId", int), req.params["accountId"])
    return card_limits_entity(account, card)


def statement_months():
    """The last full months (as many as seeded), newest first."""
    today = now_utc()
    year, month = today.year, today.month
    months = []
    for _ in range(STATE.get("statements", {}).get("months", 6)):
        month -= 1
        if month == 0:
            year, month = year - 1, 12
        months.append({"month": month, "year": year})
    return months


def months_for_statements(req):
    """MonthsForStatementsEntity: the months a statement can be asked for."""
    account_owner(req)
    return {"statementRequestList": statement_months()}


def send_statements(req):
    """RequestedStatementsEntity: records the request for months on offer; the client's e-mail must be verified."""
    client = account_owner(req)
    if not client["profile"].get("emailIsVerified"):
        raise ApiError(400, *ERROR_EMAIL_NOT_VERIFIED)
    body = req.body if isinstance(req.body, dict) else {}
    offered = statement_months()
    asked = [{"month": m.get("month"), "year": m.get("year")} for m in body.get("statementRequestList") or []]
    if not asked or any(m not in offered for m in asked):
        raise ApiError(400, *ERROR_NO_STATEMENT_MONTHS)
    STATE.setdefault("sentStatements", []).append(
        {"phone": client["phone"], "email": client["profile"].get("email"), "reportTypeId": body.get("reportTypeId"),
         "months": asked})
    return {"result": True}


def dashboard_details(req):
    """DashboardDetailsEntity of one history item: its transaction details as a dashboard item."""
    details = transaction_details(req)
    return dict(details, tranId=details["tranItemId"], notifyDate=None, notifyDateISO=details["eventDateISO"])


def client_profile(req):
    """ProfileNetworkEntity of the session's client. A client without a mailing address of their own gets the
    registration address (type 3) as their mailing address (type 0), as the bank keeps it for them."""
    profile = account_owner(req)["profile"]
    addresses = profile.get("addresses") or []
    if not any(a.get("typeId") == 0 for a in addresses):
        addresses = addresses + [dict(a, typeId=0) for a in addresses if a.get("typeId") == 3]
    return dict(profile, addresses=addresses)


def update_mailing_address(req):
    """Replaces the mailing address (type 0) from a MailingAddressEntity; needs the secret answer."""
    client = account_owner(req)
    check_secret_answer(req, client)
    body = req.body if isinstance(req.body, dict) else {}
    profile = client["profile"]
    as_mail = bool(body.get("isRegisteredAddressAsMail"))
    addresses = [a for a in profile.get("addresses") or [] if a.get("typeId") != 0]
    if not as_mail:
        addresses.append({"city": body.get("city"), "countryId": body.get("countryId"), "streetLine1": body.get("line1"),
                          "streetLine2": body.get("line2"), "typeId": 0, "zip": body.get("postalCode")})
    profile["addresses"] = addresses
    profile["registeredAddrAsmail"] = as_mail
    return {}


def client_consents(req):
    """ConsentsEntity: the seeded consents, each selected as the client last answered."""
    client = account_owner(req)
    answers = client.get("consentAnswers", {})
    return {"checkboxList": [dict(c, selected=answers.get(c["typeId"], c.get("selected", False)))
                             for c in STATE.get("consents", [])]}


def save_client_consents(req):
    """Stores the client's answers from a ConsentsAgreementEntity; mandatory consents cannot be withdrawn."""
    client = account_owner(req)
    body = req.body if isinstance(req.body, dict) else {}
    known = {c["typeId"]: c for c in STATE.get("consents", [])}
    answers = client.setdefault("consentAnswers", {})
    for item in body.get("checkboxList") or []:
        consent = known.get(item.get("typeId"))
        if consent is None:
            raise ApiError(400, *ERROR_UNKNOWN_CONSENT)
        if consent.get("mandatory") and not item.get("selected"):
            raise ApiError(400, *ERROR_MANDATORY_CONSENT)
        answers[consent["typeId"]] = bool(item.get("selected"))
    return {}


def legal_document_types(req):
    """DocumentTypesListEntity of the legal documents a client can have sent by e-mail."""
    account_owner(req)
    return {"documentList": [dict(d, selected=False) for d in STATE.get("legalDocuments", [])]}


def send_legal_documents(req):
    """Records the selected documents as sent to the client's verified e-mail."""
    client = account_owner(req)
    if not client["profile"].get("emailIsVerified"):
        raise ApiError(400, *ERROR_LEGAL_EMAIL_NOT_VERIFIED)
    body = req.body if isinstance(req.body, dict) else {}
    known = {d["type"] for d in STATE.get("legalDocuments", [])}
    asked = [d.get("type") for d in body.get("documentList") or [] if d.get("selected")]
    if not asked or any(t not in known for t in asked):
        raise ApiError(400, *ERROR_NO_LEGAL_DOCUMENTS)
    STATE.setdefault("sentLegalDocuments", []).append(
        {"phone": client["phone"], "email": client["profile"].get("email"), "documents": asked})
    return {}


ERROR_UNKNOWN_CONSENT = ("CNS-00001", "Unknown consent.")
ERROR_MANDATORY_CONSENT = ("CNS-00002", "A mandatory consent cannot be withdrawn.")
ERROR_NO_LEGAL_DOCUMENTS = ("LEG-00001", "Choose at least one document.")
ERROR_LEGAL_EMAIL_NOT_VERIFIED = ("LEG-00002", "Verify your e-mail address to receive documents.")


def registration_consents(req):
    """ConsentsApi.getRegistrationConsents: the seeded consents for a new client of the given country, none agreed yet."""
    req.arg("langId", int)
    req.arg("countryId", int)
    return {"checkboxList": [dict(c, selected=False) for c in STATE.get("consents", [])]}


def update_password_send_otp(req):
    """SmsCodeSentEntity: the code for a password change is the client's otp."""
    account_owner(req)
    return {"smsNumber": 1}


def update_password(req):
    """UpdatePasswordEntity: the current password, the new one twice and the texted code."""
    client = account_owner(req)
    check_secret_answer(req, client)
    body = req.body if isinstance(req.body, dict) else {}
    if body.get("oldPassword") != client["password"]:
        raise ApiError(400, *ERROR_WRONG_PASSWORD)
    if not body.get("password") or body.get("password") != body.get("confirmedPassword"):
        raise ApiError(400, *ERROR_PASSWORDS_DIFFER)
    if body.get("otp") != client["otp"]:
        raise ApiError(400, *ERROR_WRONG_CODE)
    client["password"] = body["password"]
    return {}


def change_secret_answer(req):
    """ChangeSecretAnswerRequestEntity: the new question and answer, after the current answer."""
    client = account_owner(req)
    check_secret_answer(req, client)
    body = req.body if isinstance(req.body, dict) else {}
    question, answer = (body.get("secQuestion") or "").strip(), body.get("secAnswer") or ""
    if not question or not answer.strip():
        raise ApiError(400, *ERROR_EMPTY_SECRET)
    client["profile"]["secQuestion"] = question
    client["secretAnswer"] = answer
    return {}


def send_sms_for_new_phone(req):
    """SmsCodeSentEntity for a new phone number not used by another client."""
    client = account_owner(req)
    check_secret_answer(req, client)
    other = client_by_phone(req.params["phone"])
    if other is not None and other is not client:
        raise ApiError(400, *ERROR_PHONE_TAKEN)
    return {"smsNumber": 1}


def update_client_phone(req):
    """UpdatePhoneEntity: the texted code, the new number and the password twice; the sessions follow the number."""
    client = account_owner(req)
    check_secret_answer(req, client)
    body = req.body if isinstance(req.body, dict) else {}
    phone = re.sub(r"\D", "", body.get("phoneNumber") or "")
    if body.get("code") != client["otp"]:
        raise ApiError(400, *ERROR_WRONG_CODE)
    if body.get("password") != client["password"] or body.get("confirmedPassword") != client["password"]:
        raise ApiError(400, *ERROR_WRONG_PASSWORD)
    other = client_by_phone(phone)
    if not phone or (other is not None and other is not client):
        raise ApiError(400, *ERROR_PHONE_TAKEN)
    for session in STATE.get("sessions", {}).values():
        if session["phone"] == client["phone"]:
            session["phone"] = phone
    client["phone"] = phone
    client["profile"]["mainPhone"] = phone
    client["profile"]["presentedLogin"] = phone
    return {}


def update_email(req):
    """UpdateEmailEntity: a new address, unverified until the client confirms it."""
    client = account_owner(req)
    check_secret_answer(req, client)
    email = ((req.body or {}).get("email") or "").strip() if isinstance(req.body, dict) else ""
    if not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", email):
        raise ApiError(400, *ERROR_WRONG_EMAIL)
    client["profile"]["email"] = email
    client["profile"]["emailIsVerified"] = False
    return {}


def update_cardholder_name(req):
    """UpdateCardholderNameEntity: the name printed on cards, in capitals, to be verified (NOT_VERIFIED)."""
    client = account_owner(req)
    check_secret_answer(req, client)
    name = ((req.body or {}).get("cardholderName") or "").strip().upper() if isinstance(req.body, dict) else ""
    if not name:
        raise ApiError(400, *ERROR_EMPTY_CARDHOLDER)
    client["profile"]["cardholderName"] = name
    client["profile"]["cardholderNameState"] = "TOO_LONG" if len(name) > 21 else "NOT_VERIFIED"
    return {}


def upload_two_selfies(req):
    """UploadTwoSelfieImageRequestEntity: new straight (type 1) and smiling (type 2) selfies of the client."""
    client = account_owner(req)
    body = req.body if isinstance(req.body, dict) else {}
    if not body.get("base64Selfie1") or not body.get("base64Selfie2"):
        raise ApiError(400, "REQ-00004", "missing base64Selfie1 or base64Selfie2")
    store_client_image(client, 1, body["base64Selfie1"])
    store_client_image(client, 2, body["base64Selfie2"])
    return {}


def client_image_type_ids(req):
    """A list of ImageStatusEntity: the type and link id of each image of the client."""
    return account_owner(req)["profile"].get("imagesStatus") or []


def client_small_image(req):
    """ClientImageEntity: the image of the type (and of the linkId, when given) as it was sent, and its state."""
    client = account_owner(req)
    type_id, link_id = int(req.params["typeId"]), req.query.get("linkId")
    entry = next((i for i in client["profile"].get("imagesStatus") or []
                  if i.get("typeId") == type_id and link_id in (None, str(i.get("linkId")))), None)
    image = client.get("images", {}).get(f"{type_id}/{entry['linkId']}") if entry else None
    if image is None:
        raise ApiError(400, *ERROR_NO_IMAGE)
    return image


def update_avatar(req):
    """UpdateAvatarEntity: the new avatar (a Base64 JPEG); the profile's avatar then names the address serving it."""
    client = account_owner(req)
    image = (req.body or {}).get("base64Image") if isinstance(req.body, dict) else None
    try:
        base64.b64decode(image or "")
    except ValueError:
        image = None
    if not image:
        raise ApiError(400, "REQ-00004", "missing base64Image")
    client["avatarImage"] = image
    profile = client["profile"]
    url = f"http://{req.headers.get('Host') or '127.0.0.1'}/clientProfile/avatar/{profile['id']}/{digest(image)}"
    profile["avatar"] = {"imageType": "JPEG", "imageURL": url}
    return {}


def avatar_image(req):
    """The avatar's JPEG bytes; the digest in the address changes with each new avatar, so no session is needed."""
    client = next((c for c in STATE["clients"] if str(c["profile"]["id"]) == req.params["clientId"]), None)
    image = client.get("avatarImage") if client else None
    if image is None or digest(image) != req.params["digest"]:
        raise ApiError(404, *ERROR_NO_IMAGE)
    return 200, base64.b64decode(image), {"Content-Type": "image/jpeg"}


ERROR_WRONG_PASSWORD = ("SEC-00002", "The password is wrong.")
ERROR_PASSWORDS_DIFFER = ("SEC-00003", "The passwords do not match.")
ERROR_WRONG_CODE = ("SEC-00004", "The code is wrong.")
ERROR_EMPTY_SECRET = ("SEC-00005", "Enter a question and an answer.")
ERROR_PHONE_TAKEN = ("PRF-00001", "This phone number cannot be used.")
ERROR_WRONG_EMAIL = ("PRF-00002", "This is not a valid e-mail address.")
ERROR_EMPTY_CARDHOLDER = ("PRF-00003", "Enter the cardholder name.")
ERROR_NO_IMAGE = ("PRF-00004", "There is no such image.")


# ---- handlers: client config, tiles, categories ----

def client_config(req):
    """ClientConfigEntity: the app parameters in the client's language, and the reference hashes."""
    client = account_owner(req)
    config = STATE["appConfig"]
    language = language_by("id", client["profile"].get("langId")) or language_by("code", config["defaultLanguage"])
    return dict(appParams=dict(config["params"], defaultLanguage=language),
                avlCurrencyForNewAccHash=digest([c for c in STATE["currencies"] if c.get("availableForAccount", True)]),
                **bank_transfer_hashes(),
                availCategoriesHash=digest(STATE.get("categories", [])),
                dipTransferCurrencyHash=dip_currencies(req)["dipTransferCurrencyHash"])


def update_client_language(req):
    """Stores the client's language; an unknown id is refused."""
    client = account_owner(req)
    lang_id = int(req.arg("langId"))
    language_for_id(lang_id)
    client["profile"]["langId"] = lang_id
    return {}


def client_tiles(client, account_history=False):
    tiles = [t for t in STATE.setdefault("tiles", []) if t["ownerPhone"] == client["phone"]
             and bool(t.get("accountHistory")) == account_history]
    entities = [{k: v for k, v in t.items() if k not in ("ownerPhone", "accountHistory")} for t in tiles]
    return {"communicationTileList": entities, "unreadMessageCount": sum(1 for t in tiles if not t["isRead"])}


def tiles(req):
    """TileListEntity of the home screen: the client's tiles and how many are unread."""
    return client_tiles(account_owner(req))


def account_history_tiles(req):
    """TileListEntity shown in the account history."""
    return client_tiles(account_owner(req), account_history=True)


def mark_tiles_read(client, ids):
    for tile in STATE.setdefault("tiles", []):
        if tile["ownerPhone"] == client["phone"] and tile["cTileId"] in ids:
            tile["isRead"] = True
    return {}


def mark_tile_read(req):
    return mark_tiles_read(account_owner(req), {int(req.params["tileId"])})


def mark_tile_list_read(req):
    body = req.body if isinstance(req.body, dict) else {}
    return mark_tiles_read(account_owner(req), set(body.get("tileIds") or []))


def categories(req):
    """AvailableCategoriesEntity."""
    return {"availCategoriesList": STATE.get("categories", [])}


def set_transaction_category(req):
    """Sets the category of one of the client's history items."""
    client = account_owner(req)
    item_id, category_id = int(req.arg("itemId")), int(req.arg("categoryId"))
    category = next((c for c in STATE.get("categories", []) if c["id"] == category_id), None)
    if category is None:
        raise ApiError(400, "CAT-00001", f"unknown category {category_id}")
    owned = {a["id"] for a in client_accounts(client)}
    item = next((h for h in STATE.get("history", []) if h.get("id") == item_id and h.get("accountId") in owned), None)
    if item is None:
        raise ApiError(400, "CAT-00002", f"unknown transaction {item_id}")
    item["category"] = category["SName"]
    return {}


def deep_merge(target, patch):
    for key, value in patch.items():
        if isinstance(value, dict) and isinstance(target.get(key), dict):
            deep_merge(target[key], value)
        else:
            target[key] = value


def admin_state(req):
    if req.method == "POST":
        if not isinstance(req.body, dict):
            raise ApiError(400, "ADM-00001", "body must be a JSON object")
        deep_merge(STATE, req.body)
    return STATE


def admin_reset(req):
    STATE.clear()
    STATE.update(copy.deepcopy(SEED))
    return STATE


ROUTES = [
    ("GET", "references/appConfig", app_config),
    ("GET", "references/languages", languages),
    ("GET", "references/countries", countries),
    ("GET", "references/topCountries", top_countries),
    ("POST", "homePage/authenticateMobileApp", authenticate_mobile_app),
    ("POST", "homePage/requestVideoCall/{phone}", request_video_call),
    ("GET", "accounts/clientDiPAccounts3", dip_accounts),
    ("GET", "accounts/getAccountInfo", account_info),
    ("GET", "accounts/clientTopUpOtherAccounts", other_accounts),
    ("GET", "accounts/availCurrenciesForNewAccount", new_account_currencies),
    ("GET", "accounts/getAllOpeningAccountFee", opening_account_fees),
    ("POST", "accounts/create", create_account),
    ("POST", "accounts/{accountId}/close", close_account),
    ("POST", "accounts/{accountId}/closeOtherAccount", card_close_recipient),
    ("POST", "accounts/{accountId}/renameAccount", rename_account),
    ("PUT", "accounts/{accountId}/setAsDefault", set_account_as_default),
    ("POST", "accounts/{accountId}/updateAccountSharingDetails", update_account_sharing),
    ("GET", "__admin/state", admin_state),
    ("POST", "__admin/state", admin_state),
    ("POST", "__admin/reset", admin_reset),
    ("GET", "diPPals/clientDiPPalList", dip_pals),
    ("GET", "dipTransfer/availCurrencies", dip_currencies),
    ("POST", "dipTransfer/findAccountsForDiPTransfer", dip_source_accounts),
    ("POST", "dipTransfer/calculateDiPTransfer2", dip_calculate),
    ("POST", "dipTransfer/createDiPTransfer2", dip_execute),
    ("POST", "dipTransfer/requestDiPTransfer", dip_request),
    ("POST", "f2f/setupSourceForPaymentRequest", dip_source_accounts),
    ("POST", "f2f/computeSendMoneyRequest2", f2f_calculate),
    ("POST", "f2f/sendMoneyRequest2", f2f_send_request),
    ("POST", "f2f/cancelSendMoney/{qrCode}", f2f_cancel),
    ("POST", "f2f/doSendMoney2", f2f_complete),
    ("GET", "accounts/{accountId}/accountHistoryList", account_history),
    ("GET", "accounts/{typeId}/{id}/accountDetailsItem2", transaction_details),
    ("GET", "dashBoard/{typeId}/{id}/dashboardDetailsItem", transaction_details),
    ("GET", "mastercard/generateTransactionReceipt", transaction_receipt),
    ("GET", "dashBoard/notifyList2", notifications_list),
    ("POST", "dashBoard/notifyDetails3", notification_details),
    ("POST", "dashBoard/markNotificationAsRead", mark_notification_read),
    ("POST", "dashBoard/markNotificationListAsRead", mark_notification_list_read),
    ("POST", "dashBoard/markAllAsRead", mark_all_read),
    ("POST", "payments/acceptPaymentTransfer", accept_transfer),
    ("POST", "dipTransfer/rejectTransfer", reject_transfer),
    ("GET", "dipTransfer/requestedDiPTransfer/{tranId}", requested_dip_transfer),
    ("POST", "payments/calculateCreateAndAccept", create_account_details),
    ("POST", "payments/createAndAcceptTransfer", create_account_and_accept),
    ("POST", "payments/calculatePayemtWithConv", conversion_details),
    ("POST", "payments/acceptPayemtWithConv", accept_with_conversion),
    ("POST", "accounts/{accountId}/acceptSharedAccount", accept_sharing),
    ("POST", "accounts/{accountId}/declineSharedAccount", decline_sharing),
    ("POST", "tds/{tranId}/tranAccept", tds_accept),
    ("POST", "tds/{tranId}/tranDecline", tds_decline),
    ("POST", "aspsp/{notifyId}/approve", aspsp_approve),
    ("POST", "aspsp/{notifyId}/decline", aspsp_decline),
    ("POST", "registration/sendVerifyPush", registration_push),
    ("POST", "registration/sendSmsCode/{phone}", registration_sms),
    ("GET", "registration/loadSavePoint/{langId}/{phone}", registration_save_point_by_phone),
    ("POST", "registration/savePoint", registration_save_point),
    ("POST", "registration/saveSelfie/{phone}/{faceMode}", registration_selfie),
    ("POST", "registration/registerNewClient", register_new_client),
    ("POST", "clientProfile/uploadDocument/{typeId}", upload_document),
    ("GET", "payee/availPayments", bank_payment_types),
    ("GET", "payee/allAvailCurrencies", bank_currencies),
    ("GET", "payee/{paymentType}/availCurrencies2", bank_type_currencies),
    ("GET", "payee/{paymentType}/availCountries2", bank_type_countries),
    ("GET", "payee/clientPayeeList2", bank_payees),
    ("POST", "payee/newPayee3", bank_new_payee),
    ("POST", "payee/updatePayee3", bank_update_payee),
    ("POST", "payee/deletePayee2", bank_delete_payee),
    ("GET", "payments/bankTransferReasonList", bank_reasons),
    ("POST", "payments/findAccountsForBankTransfer", bank_source_accounts),
    ("POST", "payments/calculateBankTransfer", bank_calculate),
    ("POST", "payments/createBankTransfer2", bank_execute),
    ("GET", "accounts/clientPaymentOtherAccounts", card_recipients),
    ("POST", "mastercard/checkRecipientCard", card_check),
    ("POST", "mastercard/calculatePayment", card_calculate),
    ("POST", "mastercard/doMoneySendPayment", card_execute),
    ("GET", "accounts/{accountId}/getOpeningCardFee", opening_card_fee),
    ("POST", "accounts/{accountId}/orderPlasticCard", order_plastic_card),
    ("POST", "accounts/{accountId}/createVirtualCard", create_virtual_card),
    ("POST", "accounts/{accountId}/replaceVirtualCard", replace_virtual_card),
    ("POST", "accounts/{accountId}/cancelPlasticCard", cancel_card("plasticCard")),
    ("POST", "accounts/{accountId}/cancelVirtualCard", cancel_card("virtualCard")),
    ("POST", "accounts/{cardId}/freezeCard", freeze_card(True)),
    ("POST", "accounts/{cardId}/defrostCard", freeze_card(False)),
    ("GET", "cardClient/getCardSecurityInfo", card_security_info),
    ("GET", "accounts/{cardId}/cardView", card_view),
    ("GET", "accounts/{accountId}/getAllCards", account_cards),
    ("PUT", "accounts/{accountId}/changePlasticCardPIN", change_card_pin("plasticCard")),
    ("POST", "accounts/{accountId}/changeVirtualCardPIN", change_card_pin("virtualCard")),
    ("POST", "accounts/activatePlasticCardByCode", activate_plastic_card),
    ("GET", "cardLink/getCardLinkAccountList", card_link_accounts),
    ("POST", "cardLink/linkCardToExistingAccount", link_card_to_existing_account),
    ("POST", "cardLink/linkCardToNewAccount", link_card_to_new_account),
    ("GET", "cardClient/getCardsWithoutEPin", cards_without_epin),
    ("POST", "cardClient/setEPin", set_epin),
    ("GET", "gpay/getPaymentCardData", gpay_card_data),
    ("POST", "gpay/tokenizeVisaCard", gpay_tokenize_visa),
    ("GET", "topUp/getPopularTopUpAmounts", topup_popular_amounts),
    ("GET", "topUp/getPaymentDetails", topup_payment_details),
    ("POST", "topUp/getTopUpPath", topup_path),
    ("POST", "topUp/calculateTopUp", topup_calculate),
    ("POST", "topUp/doTopUp", topup_saved_card),
    ("POST", "topUp/addCardWithTopUp", topup_new_card),
    ("POST", "topUp/cardTopUpMoneySendStepOne", topup_moneysend_step_one),
    ("POST", "topUp/cardTopUpMoneySendStepTwo", topup_moneysend_step_two),
    ("POST", "topUp/topUpDeclineReason/{xid}", topup_moneysend_status),
    ("GET", "topUp/tds/{xid}/method", topup_tds_method),
    ("GET", "topUp/tds/{xid}/acs", topup_tds_acs),
    ("POST", "topUp/tds/{xid}/acs", topup_tds_acs),
    ("POST", "topUp/tds/{xid}/issuer", topup_tds_issuer),
    ("POST", "topUp/tds/{xid}/term", topup_tds_term),
    ("GET", "topUp/tds/{xid}/success", topup_tds_page),
    ("GET", "topUp/tds/{xid}/error", topup_tds_page),
    ("GET", "quickPay/getPaymentTypes", quick_pay_payment_types),
    ("POST", "quickPay/calculateTopUp", quick_pay_calculate),
    ("POST", "quickPay/doTopUp", quick_pay_topup),
    ("GET", "accounts/{accountId}/getAccountLimits", account_limits),
    ("GET", "cards/{cardId}/getCardLimits", card_limits),
    ("GET", "accounts/{accountId}/getCardLimits", account_card_limits),
    ("GET", "statements/getMonthsForStatements", months_for_statements),
    ("POST", "statements/sendStatements", send_statements),
    ("GET", "dashBoard/{typeId}/{id}/dashboardDetailsItem", dashboard_details),
    ("GET", "clientProfile/getProfile", client_profile),
    ("POST", "clientProfile/updateMailingAddress", update_mailing_address),
    ("GET", "clientProfile/getClientAnswer", client_consents),
    ("POST", "clientProfile/saveClientAnswer", save_client_consents),
    ("GET", "legalDocuments/getDocumentTypes", legal_document_types),
    ("POST", "legalDocuments/sendDocuments", send_legal_documents),
    ("POST", "clientProfile/updatePasswordSendOtp", update_password_send_otp),
    ("POST", "clientProfile/updatePassword", update_password),
    ("POST", "clientProfile/changeSecretAnswer", change_secret_answer),
    ("POST", "clientProfile/sendSmsCodeForNewPhoneNumber/{phone}", send_sms_for_new_phone),
    ("POST", "clientProfile/updateClientPhone", update_client_phone),
    ("POST", "clientProfile/updateEmail", update_email),
    ("POST", "clientProfile/updateCardholderName", update_cardholder_name),
    ("POST", "clientProfile/uploadTwoSelfieImages", upload_two_selfies),
    ("GET", "clientProfile/getClientImageTypeIds", client_image_type_ids),
    ("GET", "clientProfile/getClientSmallImage/{typeId}", client_small_image),
    ("POST", "clientProfile/updateAvatar", update_avatar),
    ("GET", "clientProfile/avatar/{clientId}/{digest}", avatar_image),
    ("GET", "references/questions", registration_consents),
    ("GET", "client/config", client_config),
    ("PUT", "client/language", update_client_language),
    ("GET", "client/tiles", tiles),
    ("GET", "client/tiles/accountHistory", account_history_tiles),
    ("POST", "client/tiles/read", mark_tile_list_read),
    ("POST", "client/tiles/{tileId}/read", mark_tile_read),
    ("GET", "references/categories", categories),
    ("POST", "client/transactions/category", set_transaction_category),
]
COMPILED = [(m, re.compile("^/" + re.sub(r"\{(\w+)\}", r"(?P<\1>[^/]+)", p) + "/?$"), fn) for m, p, fn in ROUTES]


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def handle_any(self):
        url = urlsplit(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        try:
            if "x-www-form-urlencoded" in (self.headers.get("Content-Type") or ""):
                body = {k: v[0] for k, v in parse_qs(raw.decode()).items()}
            else:
                body = json.loads(raw) if raw.strip() else None
        except ValueError:
            return self.reply(400, {"errCode": "REQ-00003", "errDesc": "body is not JSON"})
        query = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        matched = [(m, rx.match(url.path), fn) for m, rx, fn in COMPILED]
        matched = [(m, hit, fn) for m, hit, fn in matched if hit]
        route = next(((hit, fn) for m, hit, fn in matched if m == self.command), None)
        if route is None:
            status = 405 if matched else 404
            return self.reply(status, {"errCode": f"HTTP-{status}", "errDesc": f"{self.command} {url.path}"})
        hit, fn = route
        try:
            with LOCK:
                result = fn(Request(self.command, url.path, query, hit.groupdict(), body, self.headers))
                status, payload, *extra = result if isinstance(result, tuple) else (200, result)
                data = payload if isinstance(payload, bytes) else json.dumps(payload, ensure_ascii=False).encode()
        except ApiError as e:
            return self.reply(e.status, {"errCode": e.code, "errDesc": e.desc})
        except Exception as e:  # a state the handler cannot read: still answer, as the app expects
            return self.reply(500, {"errCode": "SRV-00001", "errDesc": repr(e)})
        self.reply(status, data, *extra)

    def reply(self, status, payload, headers=None):
        data = payload if isinstance(payload, bytes) else json.dumps(payload, ensure_ascii=False).encode()
        headers = dict(headers or {})
        self.send_response(status)
        self.send_header("Content-Type", headers.pop("Content-Type", "application/json; charset=utf-8"))
        self.send_header("Content-Length", str(len(data)))
        for name, value in headers.items():
            self.send_header(name, value)
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = do_PUT = do_DELETE = handle_any


def main():
    here = Path(__file__).resolve().parent
    parser = argparse.ArgumentParser(description="Stand-in for the bank's server")
    parser.add_argument("--port", type=int, default=8089)
    parser.add_argument("--data", default=str(here / "bank_data.json"))
    args = parser.parse_args()
    SEED.update(json.loads(Path(args.data).read_text(encoding="utf-8")))
    STATE.update(copy.deepcopy(SEED))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print(f"bank stand-in on http://127.0.0.1:{args.port}/", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
