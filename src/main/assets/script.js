// Injected into every article page once it has loaded: marks the page as shown inside the app,
// so that the site's own styles can leave out what the app shows itself.
document.documentElement.className += ' in-app';
