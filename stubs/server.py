#!/usr/bin/env python3
"""Stand-in for the app's server, which can't be had here: a small replacement written from what the
app sends and reads, for running and testing the app on this machine. Python 3 standard library only.

    python3 stubs/server.py [--port 8080] [--data stubs/data.json] [--suggestions FILE]

Listens on localhost only. It answers from the data file, which holds subcategories and posts:
- POST /post_data {"cat_id": "N"}: for a category that has subcategories, "allpost" holds one object
  per subcategory whose "sub_post_data" lists its posts, one inner list per post_type; for any other
  category, "allpost" holds the category's posts. A category with nothing in it, or a body with no
  cat_id, gets another status and a "msg".
- POST /suggestion {"name": ..., "suggestion": ...}: with both fields filled in, appends the suggestion
  as a JSON line to the suggestions file (by default in the system's temp folder) and prints it;
  else another status and a "msg" naming the missing field.
- GET /images/NAME: the picture stubs/images/NAME (a post's post_image), or 404.
"""
import argparse
import json
import mimetypes
import os
import tempfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
IMAGES = os.path.join(HERE, "images")


def by_type(posts):
    """[[posts of the first post_type], [posts of the next], ...], in the order the types first appear."""
    types = []
    for post in posts:
        if post["post_type"] not in types:
            types.append(post["post_type"])
    return [[post for post in posts if post["post_type"] == t] for t in types]


def post_data(data, body):
    if "cat_id" not in body:
        return {"status": "400", "msg": "cat_id is missing"}
    cat_id = str(body["cat_id"])
    posts = [post for post in data["posts"] if post["cat_id"] == cat_id]
    subcategories = [sub for sub in data["subcategories"] if sub["parent_category"] == cat_id]
    if subcategories:
        allpost = [dict(sub, sub_post_data=by_type([post for post in posts if post.get("sub_id") == sub["sub_id"]]))
                   for sub in subcategories]
    else:
        allpost = posts
    if not allpost:
        return {"status": "404", "msg": "Nothing has been posted here yet"}
    return {"status": "200", "allpost": allpost}


def suggestion(path, body):
    for field in ("name", "suggestion"):
        if not str(body.get(field, "")).strip():
            return {"status": "400", "msg": "%s is missing" % field}
    line = json.dumps({"name": body["name"], "suggestion": body["suggestion"]}, ensure_ascii=False)
    with open(path, "a", encoding="utf-8") as f:
        f.write(line + "\n")
    print("suggestion:", line, flush=True)
    return {"status": "200", "msg": "Thank you for your suggestion"}


class Handler(BaseHTTPRequestHandler):

    def do_POST(self):
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        except ValueError:
            body = {}
        if self.path == "/post_data":
            self.send_json(post_data(self.server.data, body))
        elif self.path == "/suggestion":
            self.send_json(suggestion(self.server.suggestions, body))
        else:
            self.send_error(404)

    def do_GET(self):
        path = os.path.join(IMAGES, os.path.basename(self.path))
        if not self.path.startswith("/images/") or not os.path.isfile(path):
            self.send_error(404)
            return
        with open(path, "rb") as f:
            content = f.read()
        self.send_response(200)
        self.send_header("Content-Type", mimetypes.guess_type(path)[0] or "application/octet-stream")
        self.send_header("Content-Length", str(len(content)))
        self.end_headers()
        self.wfile.write(content)

    def send_json(self, answer):
        content = json.dumps(answer, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(content)))
        self.end_headers()
        self.wfile.write(content)


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the app's server.")
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--data", default=os.path.join(HERE, "data.json"))
    parser.add_argument("--suggestions", default=os.path.join(tempfile.gettempdir(), "rabari-suggestions.txt"))
    args = parser.parse_args()
    server = ThreadingHTTPServer(("localhost", args.port), Handler)
    with open(args.data, encoding="utf-8") as f:
        server.data = json.load(f)
    server.suggestions = args.suggestions
    print("stand-in server on http://localhost:%d/" % args.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
