// Article page script: reports the page height to the app (js_callback) and opens tapped pictures.
function resizeWebview() {
  js_callback.resizeWebview(document.body.scrollHeight);
}
Array.prototype.forEach.call(document.querySelectorAll('.inner img'), function (img, i) {
  img.onclick = function () { js_callback.viewPicture(i); };
});
window.onload = resizeWebview;
