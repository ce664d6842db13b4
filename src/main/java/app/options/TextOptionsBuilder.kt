package app.options

class TextOptionsBuilder
