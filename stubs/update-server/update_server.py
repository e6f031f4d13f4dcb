#!/usr/bin/env python3
"""Stand-in for the update server that the update checker (002_barracuda, update/*) asks.

It answers on this machine only:
  HEAD/GET /ping      200 (the setting internet_check_url points here)
  HEAD/GET /update    200 (update_check_url)
  POST /update        reads the SOAP request that BarracudaUpdateRequest sends (request id, param version) and
                      replies in the form BarracudaUpdateResponse reads: ns1:param URL and the prompt when the
                      sender's version is older than --latest, else no param (no update)
  GET /download       a short page
Usage: update_server.py [--port 18080] [--latest 3.06.00]
"""
import argparse
import re
import xml.etree.ElementTree as ET
from http.server import BaseHTTPRequestHandler, HTTPServer

def version_key(v):
    return [int(p) for p in re.findall(r"\d+", v)]  # "v1.0" (Sku.gfd.build) -> [1, 0]

class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body=b"", kind="text/plain"):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def do_HEAD(self):
        self.answer(200 if self.path in ("/ping", "/update", "/download") else 404)

    do_GET = do_HEAD

    def do_GET(self):
        if self.path == "/download":
            return self.answer(200, b"<html><body>Version %s</body></html>" % LATEST.encode(), "text/html")
        self.do_HEAD()

    def do_POST(self):
        if self.path != "/update":
            return self.answer(404)
        root = ET.fromstring(self.rfile.read(int(self.headers.get("Content-Length", 0))))
        request = next(e for e in root.iter() if e.tag.split("}")[-1] == "request")
        params = {p.get("name"): p.get("value") for p in request.iter() if p.tag.split("}")[-1] == "param"}
        found = ""
        if version_key(params.get("version", "")) < version_key(LATEST):
            found = ('<ns1:param name="URL" value="http://127.0.0.1:%d/download"/>'
                     '<ns1:param name="user-prompt-message" value="Version %s is available."/>'
                     '<ns1:param name="user-prompt-button-title" value="Download"/>') % (PORT, LATEST)
        body = ('<soapenv:Envelope xmlns:soapenv="http://schemas.xmlsoap.org/soap/envelope/"><soapenv:Body>'
                '<ns1:responses xmlns:ns1="http://update-service.example"><ns1:response id="%s">%s'
                '</ns1:response></ns1:responses></soapenv:Body></soapenv:Envelope>') % (request.get("id"), found)
        self.answer(200, body.encode(), "text/xml; charset=utf-8")

if __name__ == "__main__":
    args = argparse.ArgumentParser()
    args.add_argument("--port", type=int, default=18080)
    args.add_argument("--latest", default="3.06.00")
    a = args.parse_args()
    PORT, LATEST = a.port, a.latest
    HTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
