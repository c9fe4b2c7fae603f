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
    """The client's open accounts in the state, own ones first."""
    return [a for a in STATE.setdefault("accounts", []) if a["ownerPhone"] == client["phone"] and not a.get("closed")]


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
            "main": account.get("main", False), "own": account.get("own", True), "shared": account.get("shared", False)}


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
    """AccountSharingDetailsNetworkEntity: keeps the pals the account is shared with."""
    client = account_owner(req)
    check_secret_answer(req, client)
    account = owned_account(client, req.params["accountId"])
    details = (req.body or {}).get("sharingDetails") if isinstance(req.body, dict) else None
    account["sharingDetails"] = details or []
    account["myShared"] = bool(details)
    return {"result": True}


# ---- handlers: admin ----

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
    ("GET", "accounts/clientDiPAccounts3", dip_accounts),
    ("GET", "accounts/getAccountInfo", account_info),
    ("GET", "accounts/clientTopUpOtherAccounts", other_accounts),
    ("GET", "accounts/availCurrenciesForNewAccount", new_account_currencies),
    ("GET", "accounts/getAllOpeningAccountFee", opening_account_fees),
    ("POST", "accounts/create", create_account),
    ("POST", "accounts/{accountId}/close", close_account),
    ("POST", "accounts/{accountId}/closeOtherAccount", close_other_account),
    ("POST", "accounts/{accountId}/renameAccount", rename_account),
    ("PUT", "accounts/{accountId}/setAsDefault", set_account_as_default),
    ("POST", "accounts/{accountId}/updateAccountSharingDetails", update_account_sharing),
    ("GET", "__admin/state", admin_state),
    ("POST", "__admin/state", admin_state),
    ("POST", "__admin/reset", admin_reset),
]
COMPILED = [(m, re.compile("^/" + re.sub(r"\{(\w+)\}", r"(?P<\1>[^/]+)", p) + "/?$"), fn) for m, p, fn in ROUTES]


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def handle_any(self):
        url = urlsplit(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        try:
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
                data = json.dumps(payload, ensure_ascii=False).encode()
        except ApiError as e:
            return self.reply(e.status, {"errCode": e.code, "errDesc": e.desc})
        except Exception as e:  # a state the handler cannot read: still answer, as the app expects
            return self.reply(500, {"errCode": "SRV-00001", "errDesc": repr(e)})
        self.reply(status, data, *extra)

    def reply(self, status, payload, headers=None):
        data = payload if isinstance(payload, bytes) else json.dumps(payload, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        for name, value in (headers or {}).items():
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
