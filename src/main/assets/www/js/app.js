/* Shared by the app's local pages: query parameters, calls to the backend the app uses (with the
   login token the screen passes), the native bridge (see BridgeWebView), and small DOM helpers. */
var API = 'http://manageapi.example:8090';

function param(name) {
    var m = new RegExp('[?&]' + name + '=([^&]*)').exec(location.search);
    return m ? decodeURIComponent(m[1]) : '';
}

function api(method, path, body) {
    var opts = {method: method, headers: {Authorization: param('Authorization') || param('token')}};
    if (body !== undefined) {
        opts.headers['Content-Type'] = 'application/json';
        opts.body = JSON.stringify(body);
    }
    return fetch(API + path, opts).then(function (r) { return r.json(); }).then(function (res) {
        if (res.code !== 200) throw new Error(res.message || res.msg || 'code ' + res.code);
        return res;
    });
}

function withBridge(f) {
    if (window.JsBridge) f(JsBridge);
    else document.addEventListener('JsBridgeReady', function () { f(JsBridge); });
}

/* h('div', {class: 'x', onclick: fn}, child, 'text', [children], ...) */
function h(tag, attrs) {
    var e = document.createElement(tag);
    for (var k in attrs || {}) {
        if (k.indexOf('on') === 0) e.addEventListener(k.substring(2), attrs[k]);
        else e.setAttribute(k, attrs[k]);
    }
    for (var i = 2; i < arguments.length; i++) {
        var c = arguments[i];
        [].concat(c).forEach(function (c) {
            if (c != null && c !== false) e.appendChild(typeof c === 'object' ? c : document.createTextNode(String(c)));
        });
    }
    return e;
}

function show(id) {
    var box = document.getElementById(id);
    box.innerHTML = '';
    for (var i = 1; i < arguments.length; i++) if (arguments[i]) box.appendChild(arguments[i]);
}

function money(v) {
    return '¥' + Number(v || 0).toFixed(2);
}

function fail(e) {
    show('msg', h('p', {class: 'msg'}, e.message || String(e)));
}

/* A news article (NewsModel) as the news and publicity pages show it. */
function newsView(n) {
    var box = h('div', {class: 'card'}, h('h1', {}, n.name),
        h('div', {class: 'muted'}, [n.newsAuthorVo && n.newsAuthorVo.name, n.releaseTime, n.readStr].filter(Boolean).join('  ')));
    (n.newsContentVoList || []).forEach(function (b) {
        if (b.isName && b.name) box.appendChild(h('b', {}, b.name));
        var p = h('div');
        p.innerHTML = b.content || '';
        box.appendChild(p);
    });
    if (!(n.newsContentVoList || []).length && n.content) box.appendChild(h('div', {}, n.content));
    (n.newsPicVoList || []).forEach(function (pic) { box.appendChild(h('img', {class: 'wide', src: pic.picUrl})); });
    return box;
}
